/*
 * Defines one shared ResultSource with the id MIDDLE_POINT, labelled with the middle_point string
 * and the ic_middle_point drawable, whose two callbacks are DispatchLambda variants 7 and 8.
 */
package app.middlepoint;

import app.getlocation.ResultSource;
import app.tasks2.DispatchLambda;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import com.dradenia.gis.t4gis.R;

public abstract class MiddlePointTools {

    public static final ResultSource middlePoint = new ResultSource("MIDDLE_POINT",
            new StyledText(R.string.middle_point, new StyledText[0], 0L, 252),
            new ResourceImage(R.drawable.ic_middle_point, null, 6),
            new DispatchLambda(7), new DispatchLambda(8));
}
