/*
 * Static helpers for Android views: popups, dividers, subheaders, text views and HTML containers;
 * turning plain strings with web words and file URIs into clickable HTML; stripping listeners and
 * drawables from view trees; showing and hiding the soft keyboard; and scheduling work on the main
 * thread. One lazily created main-looper Handler backs the thread check and every posting helper,
 * so the choice between running inline and posting is made against the same looper. Tree walks go
 * through forEachView, which visits children before their parent; unbindViews2 and applyToViews
 * plug visitors into it. clearChildren depends on unbinding a group before its children are
 * removed.
 */
package app.ui4;


import kotlin.text.StringsKt;
import app.dispatch.ChildCollector;
import app.request.SynchronizedLazy;
import app.logging2.ServiceFactory;
import app.net.HtmlTextUtils;
import app.net.TextFormat;
import app.location3.FileUtils;
import app.task4.TaskProgressDialog;
import app.dispatch2.DeferredTask;
import app.ui7.StyledText;
import app.util5.AppHelper;
import app.common.AppContext;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.colors.ColorPalette;
import app.colors.ButtonStyle;
import app.colors.ColorUtils;
import app.reflect2.MenuActionHandler;
import app.runnables.ActionRunnable;
import app.strings.MessageBuilder;
import app.text.MatchResult2;
import app.text.StringUtils;
import app.errors.ErrorReporter;
import app.theme.ThemedContext;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.functions.Function0;
import app.helpers.UiHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenia.android.library.androidCore.ui.views.SubHeader;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class ViewUtils {
    /**
     * Created on first use and shared by isMainThread, runDelayed and the postDelayed overloads,
     * so all of them target the same main-looper Handler.
     */
    public static final SynchronizedLazy mainHandler = new SynchronizedLazy(() -> new Handler(android.os.Looper.getMainLooper()));
    /**
     * Filled by getCondensedTypeface on its first call and reused afterwards; null until then.
     */
    public static Typeface robotoCondensed;
    public static Typeface secondaryTypeface;

    /**
     * The only state set is an empty int array, which matches any view state, so the tint applies
     * in every state. A TextView also gets the text color ColorUtils.textColorFor picks for that
     * tint.
     */
    public static final void setTintColor(int i11, View view) {
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{i11});
        view.setBackgroundTintList(colorStateList);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            ColorUtils colorUtils = ColorUtils.INSTANCE;
            textView.setTextColor(ColorUtils.textColorFor(i11));
        }
    }

    /**
     * Runs ViewTask mode 2 for the view through view.post, so it executes later on the view's
     * message queue rather than inline.
     */
    public static final void postLayout(View view) {
        view.post(new ViewTask(2, view));
    }

    public static final void applyStyle(int i11, View view) {
        UiHelpers.applyViewStyle(view, i11, null);
    }

    public static final void preselectText(EditText editText) {
        selectText(editText, FocusSelection.PRESELECT);
    }

    /**
     * Ordinal 0 keeps the current selection, 1 puts the caret after the last character, and 2
     * selects everything. Any other value reports an error and returns without focusing. For text
     * "abc" (length 3), ordinal 1 calls setSelection(3, 3) and ordinal 2 calls setSelection(0, 3).
     * The accepted cases then request focus and post a DeferredTask 200 ms later.
     */
    public static final void selectText(EditText editText, FocusSelection focusSelection) {
        int length = editText.getText().toString().length();
        int ordinal = focusSelection.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    ErrorReporter.report();
                    return;
                }
                editText.setSelection(0, length);
            } else {
                editText.setSelection(length, length);
            }
        }
        editText.requestFocus();
        editText.postDelayed(new DeferredTask(editText, 17), 200);
    }

    /**
     * {@link #showIconTextPopup} under the name the icon long-press handler of MapAppHelper calls;
     * its siblings (AppHelpers, MapUtils) call showIconTextPopup for the same popup.
     */
    public static final void setImage(View view, Bitmap bitmap, CharSequence charSequence) {
        showIconTextPopup(view, bitmap, charSequence);
    }

    /**
     * Builds a wrap-content popup with an optional icon and an optional rich-text label. It is
     * placed beside the anchor: above it when the anchor's center lies in the lower half of the
     * screen, below it otherwise.
     */
    public static final void showIconTextPopup(View view, Bitmap bitmap, CharSequence charSequence) {
        // inflate with a non-null root attaches the layout to that root and returns the root. The
        // result is therefore the new FrameLayout holding the popup layout, which the lookups and
        // setContentView below use.
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.view_popup_icon_text, new FrameLayout(view.getContext()));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.image_view_icon);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // A null bitmap or text without content hides that part, so the popup may show only an
            // icon, only a label, or neither.
            views.ViewUtils.hide(imageView, null);
        }
        TextView textView = (TextView) inflate.findViewById(R.id.text_view_label);
        if (AppHelper.hasText(charSequence)) {
            ViewUtils2.setRichText(textView, charSequence, AppContext.getApp().getImageGetter(), true);
        } else {
            views.ViewUtils.hide(textView, null);
        }
        PopupWindow popupWindow = new PopupWindow(view.getContext());
        int f11 = ResourceStrings.getDimensionPixelSize(R.dimen.component_padding);
        popupWindow.setContentView(inflate);
        popupWindow.setWidth(-2);
        popupWindow.setHeight(-2);
        // Being outside-touchable with a background drawable set lets a touch outside dismiss the
        // popup; being focusable lets it receive key events such as back.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ColorPalette.background));
        popupWindow.setElevation(ResourceStrings.getDimensionPixelSize(R.dimen.elevation_high));
        int[] iArr = {0, 0};
        view.getLocationInWindow(iArr);
        int width = view.getWidth();
        int height = view.getHeight();
        Rect rect = new Rect(iArr[0], iArr[1], iArr[0] + width, iArr[1] + height);
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        // True when more screen lies above the anchor's center than below it; the popup then goes
        // above the anchor.
        boolean z11 = centerY > ScreenMetrics.screenHeight - centerY;
        // The width cap is 75% of the smallest of screen width, screen height and 560 dp; the
        // height cap is 90% of screen height. On a 1080 x 2280 screen at density 3, 560 dp is 1680
        // px, so the width cap is 0.75 x 1080 = 810 px and the height cap is 2052 px.
        int min = (int) (Math.min(Math.min(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight), (int) ScreenMetrics.dpToPixels(560.0f)) * 0.75d);
        int i11 = (int) (((double) ScreenMetrics.screenHeight) * 0.9d);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        inflate.measure(-2, -2);
        int measuredWidth = inflate.getMeasuredWidth();
        int i12 = measuredWidth > min ? min : measuredWidth;
        int measuredHeight = inflate.getMeasuredHeight();
        int i13 = measuredHeight > i11 ? i11 : measuredHeight;
        // Centers the popup on the anchor, then keeps it at least the padding away from the left
        // edge, or failing that from the right edge. With screen width 1080, padding 32, popup
        // width 600 and anchor center 900, x starts at 600. Since 600 + 600 > 1048, x becomes 448.
        int i14 = centerX - (i12 / 2);
        if (i14 < f11) {
            i14 = f11;
        } else {
            int i15 = ScreenMetrics.screenWidth - f11;
            if (i14 + i12 > i15) {
                i14 = i15 - i12;
            }
        }
        // Above the anchor, the popup's bottom meets the anchor's top; below it, the popup's top
        // meets the anchor's bottom. The y value is then capped at screen height minus the
        // padding.
        int i16 = z11 ? rect.top - i13 : rect.bottom;
        int i17 = ScreenMetrics.screenHeight - f11;
        // Gravity 0 makes x and y plain offsets from the top-left corner.
        popupWindow.showAtLocation(view, 0, i14, i16 >= i17 ? i17 : i16);
    }

    /**
     * A null view only logs a warning and returns. Otherwise a ChildCollector, given the root and
     * the flag, fills the list during the forEachView walk. clearListeners then runs over that
     * list after the walk has finished, not while views are being visited.
     */
    public static final void unbindViews2(View view, boolean z11) {
        if (view == null) {
            LogCategory logCategory = LogCategory.DEFAULT;
            // The message is built and logged only when priority 5 is at or above the category's
            // minimum priority.
            if (logCategory.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.buildTag(logCategory, null),
                        "unbindViews(), null parent. Should not be used. Left only from historical reasons!", null);
            }
            return;
        }
        ArrayList arrayList = new ArrayList();
        forEachView(view, new ChildCollector(view, z11, arrayList));
        int size = arrayList.size();
        for (int i11 = 0; i11 < size; i11++) {
            Object obj = arrayList.get(i11);
            // getClass throws NullPointerException on a null entry, so the cast below never
            // receives null.
            obj.getClass();
            clearListeners((View) obj);
        }
    }

    /**
     * Clears the listeners of the views under {@code view} (see {@link #unbindViews2}).
     */
    public static final void unbindViews(View view, boolean recursive) {
        unbindViews2(view, recursive);
    }

    /**
     * Appends to the group a clickable icon whose size and padding come from the ButtonStyle. A
     * null group, empty text or null drawable writes a debug message and adds nothing. Clicks go
     * to a ClickAction built from the int, the drawable and the text.
     */
    public static final void addButtonHint2(ViewGroup viewGroup, ButtonStyle buttonStyle, CharSequence charSequence, Drawable drawable, int i11) {
        if (viewGroup == null || charSequence.length() == 0 || drawable == null) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(logCategory, null),
                                new StringBuilder("addButtonHint(").append(viewGroup).append(", ").append(buttonStyle).append(", ")
                                        .append((Object) charSequence).append(", ").append(drawable).append(", ")
                                        .append(i11).append("), invalid parameters").toString());
            }
            return;
        }
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new AbsListView.LayoutParams(buttonStyle.width, buttonStyle.height));
        int i12 = buttonStyle.padding;
        imageView.setPadding(i12, i12, i12, i12);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new ClickAction(i11, drawable, charSequence));
        viewGroup.addView(imageView);
    }

    /**
     * Inserts a divider drawable at the given child index, as wide as the parent (-1 is
     * MATCH_PARENT) and 1 dp high; index -1 appends it. The view is returned so callers can adjust
     * or remove it.
     */
    public static final ImageView addDivider(ViewGroup viewGroup, int i11) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setBackgroundResource(R.drawable.var_divider_hor);
        imageView.setPadding(0, 0, 0, 0);
        viewGroup.addView(imageView, i11, new ViewGroup.LayoutParams(-1, (int) ScreenMetrics.dpToPixels(1.0f)));
        return imageView;
    }

    /**
     * Bit 4 of the flags turns on the line. The _empty string resource means no header: with bit 4
     * set a divider alone is appended, otherwise nothing is added. Flags 6 (4 | 2) therefore draw
     * a line, while flags 2 do not. The header is inflated with attachToRoot false, which gives it
     * the LinearLayout's layout params, and is then appended at the end.
     */
    public static void addSubHeader(LinearLayout linearLayout, int i11, int i12) {
        boolean z11 = (i12 & 4) != 0;
        if (i11 == R.string._empty) {
            if (z11) {
                addDivider(linearLayout, -1);
                return;
            }
            return;
        }
        View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.styled_subheader_primary, linearLayout, false);
        SubHeader subHeader = (SubHeader) inflate;
        subHeader.setDrawLine(z11);
        subHeader.setText(i11);
        linearLayout.addView(inflate, -1);
    }

    /**
     * Inflated without a parent, so the XML root's layout params are not applied; getClass acts as
     * a null check before the cast.
     */
    public static final LinearLayout createLinearLayout(Context context) {
        Object inflate = View.inflate(context, R.layout.layout_container_linear_layout, (ViewGroup) null);
        inflate.getClass();
        return (LinearLayout) inflate;
    }

    /**
     * When a parent is given, it supplies layout params while inflating without attaching, and the
     * view is then added to it at the end. With a null parent the view is returned detached.
     */
    public static final TextView createTextView(Context context, ViewGroup viewGroup) {
        Object inflate = LayoutInflater.from(context).inflate(R.layout.styled_text_view, viewGroup, false);
        inflate.getClass();
        TextView textView = (TextView) inflate;
        if (viewGroup != null) {
            viewGroup.addView(textView);
        }
        return textView;
    }

    /**
     * Instantiates the class through its (Context, AttributeSet, int) constructor, passing a
     * context themed with Button2_Icon_Panel, null attributes and 0. Any failure, including a
     * missing constructor or a class that is not a View, is logged at error priority and handed to
     * MenuActionHandler.throwIllegalArgumentWithValue. The null return is reached only if that
     * call returns.
     */
    public static final View createView3(Context context, Class cls) {
        try {
            Object newInstance = cls.getDeclaredConstructor(new Class[]{Context.class, AttributeSet.class, Integer.TYPE}).newInstance(new Object[]{new android.view.ContextThemeWrapper(context, R.style.Button2_Icon_Panel), null, 0});
            newInstance.getClass();
            return (View) newInstance;
        } catch (Exception e11) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(logCategory, null), "createView(" + cls + ", 2131886394)", e11);
            }
            MenuActionHandler.throwIllegalArgumentWithValue(cls, "Unable to create instance of ");
            return null;
        }
    }

    /**
     * Each setter sits in its own try, so a view that throws on one still has the rest cleared.
     * Background and image drawables lose their callback, so they no longer point back at the
     * view. An ImageView also drops its image and background. A WebView is destroyed and must not
     * be used afterwards.
     */
    public static void clearListeners(View view) {
        try {
            view.setOnClickListener((View.OnClickListener) null);
        } catch (Throwable unused) {
        }
        try {
            view.setOnCreateContextMenuListener((View.OnCreateContextMenuListener) null);
        } catch (Throwable unused2) {
        }
        try {
            view.setOnFocusChangeListener((View.OnFocusChangeListener) null);
        } catch (Throwable unused3) {
        }
        try {
            view.setOnKeyListener((View.OnKeyListener) null);
        } catch (Throwable unused4) {
        }
        try {
            view.setOnLongClickListener((View.OnLongClickListener) null);
        } catch (Throwable unused5) {
        }
        try {
            view.setOnClickListener((View.OnClickListener) null);
        } catch (Throwable unused6) {
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback((Drawable.Callback) null);
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback((Drawable.Callback) null);
            }
            imageView.setImageDrawable((Drawable) null);
            imageView.setBackground((Drawable) null);
        }
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        }
    }

    public static final void setClickableText(TextView textView, CharSequence charSequence, File[] fileArr) {
        String valueOf;
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        TextView textView2 = textView;
        ArrayList arrayList = new ArrayList();
        if (charSequence instanceof String) {
            // Trimming applies only to the scan; the replacements further down work on the
            // untrimmed text.
            String obj = StringsKt.trim((String) charSequence).toString();
            for (String next : (ArrayList<String>) HtmlTextUtils.extractWords(obj)) {
                LogCategory logCategory = LogCategory.DEFAULT;
                if (logCategory.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    if (logger == null) {
                        logger = defaultLogger;
                    }
                    logger.logDebug(Logger.buildTag(logCategory, "UtilsUiAco"), "  found web link: " + next);
                }
                arrayList.add(new String[]{next, buildHtmlLink(next, next)});
            }
            if (StringsKt.contains(obj, "file:/", false)) {
                java.util.regex.Matcher b11 = java.util.regex.Pattern.compile("(?i)file://(\\S+)").matcher(obj);
                while (b11.find()) {
                    String str = b11.group(0);
                    String str2 = b11.group(1);
                    if (FileUtils.pathExists(str2)) {
                        LogCategory logCategory2 = LogCategory.DEFAULT;
                        if (logCategory2.minPriority.value <= 3) {
                            ILogger logger2 = Logger.logger;
                            if (logger2 == null) {
                                logger2 = defaultLogger;
                            }
                            logger2.logDebug(Logger.buildTag(logCategory2, "UtilsUiAco"), "  found absolute file Uri: ".concat(str2));
                        }
                        arrayList.add(new String[]{str, buildHtmlLink(str, "file://".concat(str2))});
                    } else {
                        // A null directory array counts as empty, so the relative case then adds
                        // no pair.
                        if (fileArr == null) {
                            fileArr = new File[0];
                        }
                        for (File file2 : fileArr) {
                            File file3 = new File(file2, str2);
                            if (FileUtils.safeExists(file3)) {
                                LogCategory logCategory3 = LogCategory.DEFAULT;
                                if (logCategory3.minPriority.value <= 3) {
                                    ILogger logger3 = Logger.logger;
                                    if (logger3 == null) {
                                        logger3 = defaultLogger;
                                    }
                                    logger3.logDebug(Logger.buildTag(logCategory3, "UtilsUiAco"), "  found relative file Uri: " + file3.getAbsolutePath());
                                }
                                arrayList.add(new String[]{str, buildHtmlLink(str, "file://" + file3.getAbsolutePath())});
                            }
                        }
                    }
                }
            }
        } else {
            LogCategory logCategory4 = LogCategory.DEFAULT;
            if (logCategory4.minPriority.value <= 3) {
                ILogger logger4 = Logger.logger;
                if (logger4 == null) {
                    logger4 = defaultLogger;
                }
                String buildTag = Logger.buildTag(logCategory4, "UtilsUiAco");
                if (fileArr != null) {
                    valueOf = Arrays.toString(fileArr);
                    valueOf.getClass();
                } else {
                    valueOf = null;
                }
                logger4.logDebug(buildTag, MessageBuilder.appendAndClose(new StringBuilder("setTextToTextViewClickable(" + textView2 + ", " + charSequence + ", "), valueOf, "), unsupported text value, simply set to view"));
            }
        }
        // Pairs are applied in the order found, and each replaces every occurrence of its text.
        // LinkMovementMethod is what makes the anchors respond to taps. The fallback path below
        // sets the view non-clickable and removes the movement method.
        if (!arrayList.isEmpty()) {
            String obj2 = charSequence.toString();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String[] strArr = (String[]) it.next();
                obj2 = StringsKt.replace(obj2, strArr[0], strArr[1], false);
            }
            LogCategory logCategory5 = LogCategory.DEFAULT;
            if (logCategory5.minPriority.value <= 3) {
                ILogger logger5 = Logger.logger;
                (logger5 == null ? defaultLogger : logger5).logDebug(Logger.buildTag(logCategory5, "UtilsUiAco"), "  set final text: '" + obj2 + "'");
            }
            textView2.setText(HtmlTextUtils.toSpanned(obj2));
            textView2.setClickable(true);
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        textView2.setText(charSequence);
        textView2.setClickable(false);
        textView.setMovementMethod(null);
    }

    public static final String buildHtmlLink(String str, String str2) {
        return "<a href=\"" + (StringsKt.startsWith(str2, "www", false) ? "http://".concat(str2) : str2) + "\" target=\"_blank\">" + str + "</a>";
    }

    /**
     * Sets the markdown text first, then auto-link mask 15, which is Linkify.ALL: web URLs, email
     * addresses, phone numbers and map addresses.
     */
    public static final View createMessageView(Context context, String str) {
        View inflate = View.inflate(context, R.layout.view_panel_message_view_single, null);
        TextView textView = (TextView) inflate.findViewById(R.id.improved_text_view_content);
        ViewUtils2.setMarkdownText(textView, str);
        textView.setAutoLinkMask(15);
        return inflate;
    }

    /**
     * Integers are treated as string resource ids. A String that HtmlTextUtils.isHtml accepts
     * becomes styled text, with images loaded through the given getter. The String test comes
     * before the CharSequence test because a String is also a CharSequence. Other Strings and
     * CharSequences are returned as they are, StyledText yields its value's text, and anything
     * else uses toString, so a null argument throws NullPointerException.
     */
    public static final CharSequence toCharSequence(Object obj, Html.ImageGetter imageGetter) {
        if (obj instanceof Integer) {
            return ResourceStrings.getString(((Number) obj).intValue());
        }
        if (obj instanceof String) {
            if (HtmlTextUtils.isHtml((String) obj)) {
                return HtmlTextUtils.toSpannedWithImages((String) obj, imageGetter);
            }
            return (CharSequence) obj;
        } else if (obj instanceof CharSequence) {
            return (CharSequence) obj;
        } else {
            if (obj instanceof StyledText) {
                return ((StyledText) obj).value.getText();
            }
            return obj.toString();
        }
    }

    public static CharSequence toCharSequenceDefault(Object obj) {
        // Uses the application-wide image getter for images inside HTML.
        return toCharSequence(obj, AppContext.getApp().getImageGetter());
    }

    /**
     * Loads the font from assets on the first call and caches it in robotoCondensed; later calls
     * ignore the context.
     */
    public static final Typeface getCondensedTypeface(Context context) {
        if (robotoCondensed == null) {
            robotoCondensed = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        }
        Typeface typeface = robotoCondensed;
        typeface.getClass();
        return typeface;
    }

    /**
     * Wraps the text in a new LinearLayout, with horizontal component padding when the flag is
     * set, and detects the format from the text when none is given. Format ordinal 0 shows plain,
     * non-selectable text. Ordinal 1 renders localized HTML into a TextView. Ordinal 2 loads the
     * HTML into a WebView, falling back to a TextView with option 14 when no WebView can be
     * created. Any other ordinal reports an error and returns null.
     */
    public static final LinearLayout createHtmlLayout(Context context, String str, TextFormat textFormat, boolean z11) {
        LinearLayout linearLayout;
        TextFormat detectFormat;
        LinearLayout linearLayout2 = new LinearLayout(context);
        if (z11) {
            linearLayout2.setPadding(ResourceStrings.getDimensionPixelSize(R.dimen.component_padding), 0, ResourceStrings.getDimensionPixelSize(R.dimen.component_padding), 0);
        }
        if (textFormat == null) {
            detectFormat = HtmlTextUtils.detectFormat(str);
        } else {
            detectFormat = textFormat;
        }
        int ordinal = detectFormat.ordinal();
        if (ordinal == 0) {
            TextView createTextView = createTextView(context, linearLayout2);
            createTextView.setTextIsSelectable(false);
            createTextView.setText(str);
            linearLayout = linearLayout2;
        } else if (ordinal == 1) {
            ViewUtils2.setLocalizedHtmlText(createTextView(context, linearLayout2), str, 12);
            linearLayout = linearLayout2;
        } else if (ordinal != 2) {
            ErrorReporter.report();
            return null;
        } else {
            WebView createWebView2 = ViewUtils2.createWebView(context);
            if (createWebView2 == null) {
                ViewUtils2.setLocalizedHtmlText(createTextView(context, linearLayout2), str, 14);
                linearLayout = linearLayout2;
            } else {
                ViewUtils2.loadHtmlContent(context, createWebView2, str, "", 0);
                linearLayout2.addView(createWebView2);
                return linearLayout2;
            }
        }
        return linearLayout;
    }

    /**
     * Bit 4 of the flags asks for the format to be detected; otherwise HTML_COMPLEX is forced. Bit
     * 16 turns the padding off. Flags 20 (16 | 4) give a detected format with no padding; flags 0
     * give HTML_COMPLEX with padding.
     */
    public static LinearLayout createDefaultHtmlLayout(int i11, Context context, String str) {
        TextFormat textFormat;
        if ((i11 & 4) != 0) {
            textFormat = null;
        } else {
            textFormat = TextFormat.HTML_COMPLEX;
        }
        return createHtmlLayout(context, str, textFormat, (i11 & 16) == 0);
    }

    /**
     * For a group only the leaves decide: the group's own visibility is not checked, and a group
     * with no children counts as not visible. A leaf counts when its visibility is 0
     * (View.VISIBLE). The search stops at the first such leaf.
     */
    public static final boolean hasVisibleView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i11 = 0; i11 < childCount; i11++) {
                View childAt = viewGroup.getChildAt(i11);
                childAt.getClass();
                if (hasVisibleView(childAt)) {
                    return true;
                }
            }
        } else if (view.getVisibility() == 0) {
            return true;
        }
        return false;
    }

    /**
     * With no focused view, a new View of the activity serves as the target for the delayed task.
     */
    public static final void showKeyboardForActivity(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        showKeyboardDelayed(currentFocus);
    }

    /**
     * Runs ViewTask mode 0 for the view 200 ms later; a null view is ignored.
     */
    public static final void showKeyboardDelayed(View view) {
        if (view != null) {
            view.postDelayed(new ViewTask(0, view), 200);
        }
    }

    /**
     * Requests focus, hides the soft keyboard for the view's window token, then clears focus
     * again; a null view does nothing.
     */
    public static final void hideKeyboard(View view) {
        if (view != null) {
            view.requestFocus();
            Object systemService = view.getContext().getSystemService("input_method");
            systemService.getClass();
            IBinder windowToken = view.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            view.clearFocus();
        }
    }

    public static final boolean isMainThread() {
        // Compares the main looper's thread with the calling thread, creating mainHandler on first
        // use.
        return ((Handler) mainHandler.getValue()).getLooper().getThread() == Thread.currentThread();
    }

    /**
     * Walks the tree depth first, children before their parent, and skips null children. A group
     * gets visitGroup after its children, then visitView like any other view. For a group G
     * holding leaves A and B, the calls are visitView(A), visitView(B), visitGroup(G),
     * visitView(G).
     */
    public static final void forEachView(View view, ViewVisitor viewVisitor) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i11 = 0; i11 < childCount; i11++) {
                View childAt = viewGroup.getChildAt(i11);
                if (childAt != null) {
                    forEachView(childAt, viewVisitor);
                }
            }
            viewVisitor.visitGroup(viewGroup);
        }
        viewVisitor.visitView(view);
    }

    /**
     * Resolves one theme attribute to a resource id, 0 when the theme does not set it, and
     * recycles the TypedArray. The id is then applied as the background with the padding kept.
     */
    public static final void applyRippleBackground(View view) {
        Context context = view.getContext();
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{16843534});
        obtainStyledAttributes.getClass();
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        setBackgroundResourceKeepPadding(resourceId, view);
    }

    public static final void applyToViews(View view, boolean z11, boolean z12) {
        // EnabledViewVisitor receives the second boolean before the first, so the argument order
        // differs from this method's own.
        forEachView(view, new EnabledViewVisitor(view, z12, z11));
    }

    /**
     * For a finishing activity, an error is logged with a fresh exception to carry the stack
     * trace, and the function is not run. Otherwise the function is wrapped in an ActionHandler
     * and given to a TaskProgressDialog, which is shown under the DIALOG_TAG_ASYNC_ACTION tag.
     */
    public static final void runOnBgThread2(FragmentActivity fragmentHost, Function0 function0) {
        if (fragmentHost.isFinishing()) {
            Exception exc = new Exception();
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(logCategory, null), "runOnBgThread(), activity cannot be null or finishing, act: " + fragmentHost, exc);
            }
            return;
        }
        TaskProgressDialog taskProgressDialog = new TaskProgressDialog();
        taskProgressDialog.setTaskInfo(new ActionHandler(function0));
        FragmentManager fragmentHostManager = fragmentHost.getSupportFragmentManager();
        taskProgressDialog.show(fragmentHostManager, "DIALOG_TAG_ASYNC_ACTION");
    }

    public static final void runDelayed(long j11, Function0 function0) {
        ((Handler) mainHandler.getValue()).removeCallbacks(new ActionRunnable(2, function0));
        // A delay of 0 or less on the main thread runs the function at once, before this method
        // returns. From another thread, or with a positive delay, it is posted to the main
        // Handler, with a negative delay raised to 0. For example, runDelayed(-5, f) from a
        // background thread posts f with delay 0.
        if (j11 <= 0 && isMainThread()) {
            function0.invoke();
        } else {
            ((Handler) mainHandler.getValue()).postDelayed(new ActionRunnable(1, function0), j11 <= 0 ? 0 : j11);
        }
    }

    public static final void postDelayed(long j11, Runnable runnable) {
        // Always posted, also with no delay; negative delays are clamped to 0.
        ((Handler) mainHandler.getValue()).postDelayed(runnable, j11 <= 0 ? 0 : j11);
    }

    /**
     * Unlike runDelayed, this always posts, even from the main thread with no delay; negative
     * delays are clamped to 0.
     */
    public static final void postDelayed(long j11, Function0 function0) {
        ((Handler) mainHandler.getValue()).postDelayed(new ActionRunnable(1, function0), j11 <= 0 ? 0 : j11);
    }

    /** Same as postDelayed: the function is posted to the main thread. */
    public static final void post(long j11, Function0 function0) {
        postDelayed(j11, function0);
    }

    /** Runs the runnable now on the main thread; from another thread it is posted there. */
    public static final void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postDelayed(0L, runnable);
        }
    }

    /** Same as postDelayed, with the delay last. */
    public static final void runOnUiThreadDelayed(Runnable runnable, long j11) {
        postDelayed(j11, runnable);
    }

    /** Same as runOnBgThread2: the function runs in the background under a progress dialog. */
    public static final void runInBackground(FragmentActivity fragmentHost, Function0 function0) {
        runOnBgThread2(fragmentHost, function0);
    }

    public static final void setBackgroundColorKeepPadding(int i11, View view) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundColor(i11);
        // restore the padding that setting a background may override
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static final void setBackgroundKeepPadding(View view, Drawable drawable) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackground(drawable);
        // restore the padding that setting a background may override
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public static final void setBackgroundResourceKeepPadding(int i11, View view) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(i11);
        // restore the padding that setting a background may override
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    // --- mainact: called by DashboardLayoutManager.refresh ---
    /**
     * Empties a container before it is filled again: the listeners of its views are cleared as
     * unbindViews2 does (the group itself too when includeRoot is set), then the child views are
     * removed.
     */
    public static final void clearChildren(ViewGroup group, boolean includeRoot) {
        unbindViews2(group, includeRoot);
        // Unbinding has to come first: once removeAllViews has run, the walk would no longer reach
        // the children.
        group.removeAllViews();
    }
}
