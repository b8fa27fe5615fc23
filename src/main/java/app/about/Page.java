/*
 * Immutable value holder for one page: an id, an image, a styled title and a composable content
 * lambda, with value-based equals, hashCode and toString.
 */
package app.about;


import app.ui7.ResourceImage;
import app.ui7.StyledText;
import androidx.compose.runtime.internal.ComposableLambda;

public final class Page
{
	// VARIABLES
	public final int pageId;
	public final ResourceImage image;
	public final StyledText title;
	public final ComposableLambda content;

	public Page(int pageId, ResourceImage image, StyledText title, ComposableLambda content)
	{
		this.pageId = pageId;
		this.image = image;
		this.title = title;
		this.content = content;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof Page))
		{
			return false;
		}
		Page other = (Page) obj;
		// The content lambda is compared by reference, so two pages built with separate but
		// identical lambdas are unequal; a null image or title on this page throws
		// NullPointerException here.
		return this.pageId == other.pageId && this.image.equals(other.image) &&
			this.title.equals(other.title) && this.content == other.content;
	}

	@Override
	public final int hashCode()
	{
		int result = Integer.hashCode(pageId);
		result = 31 * result + image.hashCode();
		result = 31 * result + title.hashCode();
		result = 31 * result + content.hashCode();
		return result;
	}

	@Override
	public final String toString()
	{
		return "Page(pageId=" + pageId + ", image=" + image + ", title=" + title +
			", content=" + content + ")";
	}
}
