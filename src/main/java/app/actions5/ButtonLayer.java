/*
 * Names three button layers: primary, background and above media.
 */
package app.actions5;

public enum ButtonLayer {
	PRIMARY, BACKGROUND, ABOVE_MEDIA
}
