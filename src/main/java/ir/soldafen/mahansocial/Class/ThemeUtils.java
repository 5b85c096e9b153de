/*
 * Applies one of five colour schemes, or a fallback, to a screen's top and bottom views: action
 * bar, search bar, tab strip, bottom bar, floating action button and unread-message badge. Each
 * changeToTheme overload takes a theme number plus the views one kind of screen has, stores them
 * and the number in static fields, then switches on the number to set backgrounds, colours and
 * tints, skipping any view that is null. Colours come from the resources of
 * mahanApplicationGlobal.getContext(), so that context must exist before any call. Every overload
 * uses setWhiteThem to recolour the icons and text inside a container. The static fields are
 * shared by all overloads, so one overload can act on a view stored by an earlier call to another.
 */
package ir.soldafen.mahansocial.Class;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class ThemeUtils {

    /**
     * Views from earlier changeToTheme calls. Each overload overwrites only the fields for the
     * views it takes, and the other fields keep what earlier calls stored. This class keeps
     * referencing those views until a later call replaces them.
     */
    private static RelativeLayout rlActionBar;
    private static RelativeLayout rlSearch;
    private static SmartTabLayout tabLayout;
    private static BottomBar bottomBar;
    private static FloatingActionButton floatingActionButton;
    private static TextView btnChatUnreadMessage;
    /**
     * Theme number of the most recent call. Every overload writes it, and only the switch in that
     * same call reads it.
     */
    private static int sTheme;
    /**
     * Values for changeToTheme's first argument. THEME_DEFAULT has no case of its own. So -1, like
     * any number outside 0 to 4, reaches the default branch, which styles the views the same way
     * as THEME_BLUE.
     */
    public final static int THEME_DEFAULT = -1;
    public final static int THEME_BLUE = 0;
    public final static int THEME_DARK_PINK = 1;
    public final static int THEME_GREEN = 2;
    public final static int THEME_PURPLE = 3;
    public final static int THEME_WHITE = 4;

    /**
     * Variant for the full main screen. It styles up to five views, and any of them may be null.
     * The views are stored in the static fields before the switch. So a later call to the overload
     * taking a FloatingActionButton and rlSearch recolours the content of the action bar passed
     * here.
     */
    @SuppressLint("ResourceAsColor")
    public static void changeToTheme(int it, RelativeLayout rlActionBar,
                                     SmartTabLayout tabLayout, BottomBar bottomBar,
                                     FloatingActionButton floatingActionButton,
                                     TextView btnChatUnreadMessage) {
        sTheme = it;
        ThemeUtils.rlActionBar = rlActionBar;
        ThemeUtils.tabLayout = tabLayout;
        ThemeUtils.bottomBar = bottomBar;
        ThemeUtils.floatingActionButton = floatingActionButton;
        ThemeUtils.btnChatUnreadMessage = btnChatUnreadMessage;
        Log.d("StickyLayoutManager", "changeToTheme: it: " + it);
        // Every case works in the same order: action bar background and content tint, tab strip,
        // bottom bar, floating button, then badge. Each step runs only when its view is non-null,
        // so a screen without one of these views passes null for it.
        switch (sTheme) {
            case THEME_BLUE:
                if ((rlActionBar != null)) {
                    rlActionBar.setBackgroundResource(R.drawable.action_bar_new);
                    // Icons and text in the action bar turn white on the coloured themes.
                    setWhiteThem(rlActionBar,Color.WHITE);
                }
                if ((tabLayout != null)) {
                    // In every case the tab strip gets the same background drawable as the action
                    // bar.
                    tabLayout.setBackgroundResource(R.drawable.action_bar_new);
                    // The coloured themes set tab title colour through setDefaultTabTextColor with
                    // a colour resource for each theme. THEME_WHITE instead writes black into each
                    // existing tab view.
                    tabLayout.setDefaultTabTextColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.color));
                }
                if ((bottomBar != null)) {
                    // The active tab colour and the badge background share one colour resource for
                    // each theme.
                    bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                }
                if ((floatingActionButton != null)) {
                    // The button fill reads the resource as a ColorStateList, while the ripple
                    // needs a single int from getColor. Both come from the same resource, so they
                    // match.
                    floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.default_active_color));
                    floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                }
                if ((btnChatUnreadMessage != null)) {
                    // The blue theme gives the badge a gray circle. The other coloured themes each
                    // use a circle drawable of their own colour.
                    btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_bg_gray);
                }
                break;
            case THEME_DARK_PINK:
                if ((rlActionBar != null)) {
                    // Each coloured theme pairs one background drawable with one active-colour
                    // resource. Dark pink uses actionbar3_bg and dark_pink_active_color, with
                    // pink_tab_color for tab titles.
                    rlActionBar.setBackgroundResource(R.drawable.actionbar3_bg);
                    setWhiteThem(rlActionBar,Color.WHITE);
                }
                if ((tabLayout != null)) {
                    tabLayout.setBackgroundResource(R.drawable.actionbar3_bg);
                    tabLayout.setDefaultTabTextColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.pink_tab_color));
                }
                if ((bottomBar != null)) {
                    bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                    bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                }
                if ((floatingActionButton != null)) {
                    floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.dark_pink_active_color));
                    floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                }
                if ((btnChatUnreadMessage != null)) {
                    btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_dark_pink);
                }
                break;
            case THEME_GREEN:
                if ((rlActionBar != null)) {
                    // Green uses actionbar2_bg and greean_active_color, with green_tab_color for
                    // tab titles and circle_green for the badge.
                    rlActionBar.setBackgroundResource(R.drawable.actionbar2_bg);
                    setWhiteThem(rlActionBar, Color.WHITE);
                }
                if ((tabLayout != null)) {
                    tabLayout.setBackgroundResource(R.drawable.actionbar2_bg);
                    tabLayout.setDefaultTabTextColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.green_tab_color));
                }
                if ((bottomBar != null)) {
                    bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                    bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                }
                if ((floatingActionButton != null)) {
                    floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.greean_active_color));
                    floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                }
                if ((btnChatUnreadMessage != null)) {
                    btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_green);
                }
                break;
            case THEME_PURPLE:
                if ((rlActionBar != null)) {
                    // Purple uses actionbar_bg and purple_active_color. Its circle_purple badge
                    // drawable is also used by the white theme.
                    rlActionBar.setBackgroundResource(R.drawable.actionbar_bg);
                    setWhiteThem(rlActionBar, Color.WHITE);
                }
                if ((tabLayout != null)) {
                    tabLayout.setBackgroundResource(R.drawable.actionbar_bg);
                    tabLayout.setDefaultTabTextColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_tab_color));
                }
                if ((bottomBar != null)) {
                    bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                    bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                }
                if ((floatingActionButton != null)) {
                    floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.purple_active_color));
                    floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                }
                if ((btnChatUnreadMessage != null)) {
                    btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_purple);
                }
                break;

            // The white theme inverts the scheme: a light actionbar5_bg background, black content
            // and a softWhite button fill.
            case THEME_WHITE:
                if ((rlActionBar != null)) {
                    rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                    // On this light background the action bar icons and text are tinted black,
                    // read from R.color.black, instead of white.
                    setWhiteThem(rlActionBar,mahanApplicationGlobal.getContext().getResources().getColor(R.color.black));
                }
                if ((tabLayout != null)) {
                    tabLayout.setBackgroundResource(R.drawable.actionbar5_bg);
                    // Walks the tab views from index 0 until getTabAt returns null, so it covers
                    // however many tabs the strip holds. Each tab view must be an
                    // AppCompatTextView, or the cast throws ClassCastException.
                    for (int i = 0; tabLayout.getTabAt(i) != null; i++) {
                        ((AppCompatTextView) tabLayout.getTabAt(i)).setTextColor(Color.BLACK);
                    }
                }
                if ((bottomBar != null)) {
                    // Black is both the active tab colour and the badge background here.
                    bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.black));
                    bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.black));
                }
                if ((floatingActionButton != null)) {
                    // The button fill and ripple both use softWhite.
                    floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.softWhite));
                    floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.softWhite));
                }
                if ((btnChatUnreadMessage != null)) {
                    // The badge reuses the purple circle shape. The single-colour ColorStateList
                    // from valueOf then tints it black in every state.
                    btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_purple);
                    btnChatUnreadMessage.setBackgroundTintList(ColorStateList.valueOf(mahanApplicationGlobal.getContext().getResources().getColor(R.color.black)));
                }
                break;

            default:
                // The two string literals differ, so equals returns false and the else block below
                // is the one that runs.
                if ("finalHamtik".equals("idro")){
                    if ((rlActionBar != null)) {
                        rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                        setWhiteThem(rlActionBar,mahanApplicationGlobal.getContext().getResources().getColor(R.color.black));
                    }
                    if ((tabLayout != null)) {
                        tabLayout.setBackgroundResource(R.drawable.actionbar5_bg);
                        for (int i = 0; i <= tabLayout.getChildCount(); i++) {
                            ((AppCompatTextView) tabLayout.getTabAt(i)).setTextColor(Color.BLACK);
                        }
                    }
                    if ((bottomBar != null)) {
                        bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.black));
                        bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.black));
                    }
                    if ((floatingActionButton != null)) {
                        floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.softWhite));
                        floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.softWhite));
                    }
                    if ((btnChatUnreadMessage != null)) {
                        btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_purple);
                        btnChatUnreadMessage.setBackgroundTintList(ColorStateList.valueOf(mahanApplicationGlobal.getContext().getResources().getColor(R.color.black)));
                    }
                }
                else{
                    // This path runs for -1 and for any other number without a case of its own. It
                    // repeats the THEME_BLUE styling step by step: action_bar_new, the color tab
                    // text, default_active_color and the gray badge.
                    if ((rlActionBar != null)) {
                        rlActionBar.setBackgroundResource(R.drawable.action_bar_new);
                        setWhiteThem(rlActionBar,Color.WHITE);
                    }
                    if ((tabLayout != null)) {
                        tabLayout.setBackgroundResource(R.drawable.action_bar_new);
                        tabLayout.setDefaultTabTextColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.color));
                    }
                    if ((bottomBar != null)) {
                        bottomBar.setActiveTabColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                        bottomBar.setBadgeBackgroundColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    }
                    if ((floatingActionButton != null)) {
                        floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.default_active_color));
                        floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    }
                    if ((btnChatUnreadMessage != null)) {
                        btnChatUnreadMessage.setBackgroundResource(R.drawable.circle_bg_gray);
                    }
                }

                break;

        }

    }

    // Recursively tints the image, text and button children of the given view with one color.
    private static void setWhiteThem(View view, int color) {
        // A null view, or a view that is not a container, fails this test, and nothing happens. So
        // callers can pass the static rlActionBar even when no call has stored one yet.
        if (view instanceof ViewGroup) {
            // Visits only the direct children of this container, in index order. Deeper levels are
            // reached through the recursive call below.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // An ImageView gets an SRC_IN colour filter. The filter keeps the image's
                // transparent areas and fills the visible parts with the given colour, so an icon
                // of any colour becomes a solid white or black shape.
                if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                    ((ImageView) ((ViewGroup) view).getChildAt(i)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
                } else if (((ViewGroup) view).getChildAt(i) instanceof TextView) {
                    ((TextView) ((ViewGroup) view).getChildAt(i)).setTextColor(color);
                } else if (((ViewGroup) view).getChildAt(i) instanceof Button) {
                    ((Button) ((ViewGroup) view).getChildAt(i)).setBackgroundTintList(ColorStateList.valueOf(color));
                } else if (((ViewGroup) view).getChildAt(i) instanceof ViewGroup) {
                    // Recursion enters only a child container that no earlier test matched, so the
                    // depth of calls follows the nesting depth of the layout.
                    setWhiteThem(((ViewGroup) view).getChildAt(i), color);
                }
            }
        }
    }

    /**
     * Variant for screens with an action bar and a search bar. The search bar gets only the theme
     * background, while the action bar also has its content recoloured. The tab, bottom bar,
     * button and badge fields keep whatever earlier calls stored.
     */
    public static void changeToTheme(int it, RelativeLayout rlActionBar, RelativeLayout rlSearch) {
        sTheme = it;
        ThemeUtils.rlActionBar = rlActionBar;
        ThemeUtils.rlSearch = rlSearch;
        // Uses the same drawables for each theme as the full variant, so a search bar placed under
        // the action bar shows the same background.
        switch (sTheme) {
            case THEME_BLUE:
                if ((ThemeUtils.rlActionBar != null)) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.action_bar_new);
                    setWhiteThem(ThemeUtils.rlActionBar,Color.WHITE);
                }
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.action_bar_new);
                }
                break;
            case THEME_DARK_PINK:
                if ((ThemeUtils.rlActionBar != null)) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar3_bg);
                    setWhiteThem(ThemeUtils.rlActionBar,Color.WHITE);
                }
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar3_bg);
                }
                break;
            case THEME_GREEN:
                if ((ThemeUtils.rlActionBar != null)) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar2_bg);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar2_bg);
                }
                break;
            case THEME_PURPLE:
                if ((ThemeUtils.rlActionBar != null)) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar_bg);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar_bg);
                }
                break;
            case THEME_WHITE:
                if ((ThemeUtils.rlActionBar != null)) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                    // On the white theme the action bar content turns black, as in the full
                    // variant. Here it uses Color.BLACK rather than the black colour resource.
                    setWhiteThem(ThemeUtils.rlActionBar, Color.BLACK);
                }
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar5_bg);
                }
                break;
            default:
                // Two different literals are compared, so equals returns false and the else block
                // runs.
                if ("finalHamtik".equals("idro")){
                    if ((ThemeUtils.rlActionBar != null)) {
                        ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                        setWhiteThem(ThemeUtils.rlActionBar, Color.BLACK);
                    }
                    if ((ThemeUtils.rlSearch != null)) {
                        ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar5_bg);
                    }
                }
                else {
                    // For -1 and every other unmatched number this path applies the blue styling,
                    // the same as THEME_BLUE.
                    if ((ThemeUtils.rlActionBar != null)) {
                        ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.action_bar_new);
                        setWhiteThem(ThemeUtils.rlActionBar,Color.WHITE);
                    }
                    if ((ThemeUtils.rlSearch != null)) {
                        ThemeUtils.rlSearch.setBackgroundResource(R.drawable.action_bar_new);
                    }
                }

                break;
        }
    }

    /**
     * Variant for screens with a search bar and a floating button. It neither takes nor stores an
     * action bar. Yet each case recolours the content of the static rlActionBar, which holds
     * whatever an earlier overload stored, or null if none has run, in which case setWhiteThem
     * does nothing. That recolouring happens only when rlSearch is non-null.
     */
    public static void changeToTheme(int it, FloatingActionButton floatingActionButton, RelativeLayout rlSearch) {
        sTheme = it;
        ThemeUtils.rlSearch = rlSearch;
        ThemeUtils.floatingActionButton = floatingActionButton;
        switch (sTheme) {
            case THEME_BLUE:
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.action_bar_new);
                    // For example, call changeToTheme(THEME_GREEN, bar, tabs, null, null, null)
                    // and then changeToTheme(THEME_BLUE, fab, search). Here the bar stored by the
                    // first call gets white content, while its background stays actionbar2_bg.
                    setWhiteThem(rlActionBar,Color.WHITE);
                }
                if ((ThemeUtils.floatingActionButton != null)) {
                    // The button colours follow the same mapping from theme to resource as the
                    // full variant. Blue, pink, green and purple each use their own active colour.
                    ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.default_active_color));
                    ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                }
                break;
            case THEME_DARK_PINK:
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar3_bg);
                    setWhiteThem(rlActionBar,Color.WHITE);
                }
                if ((ThemeUtils.floatingActionButton != null)) {
                    ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.dark_pink_active_color));
                    ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                }
                break;
            case THEME_GREEN:
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar2_bg);
                    setWhiteThem(rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.floatingActionButton != null)) {
                    ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.greean_active_color));
                    ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                }
                break;
            case THEME_PURPLE:
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar_bg);
                    setWhiteThem(rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.floatingActionButton != null)) {
                    ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.purple_active_color));
                    ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                }
                break;
            // The white theme styles rlSearch like the other cases, and swaps the
            // button icon to a black one. That swap keeps the icon visible on the soft white fill.
            case THEME_WHITE:
                if ((ThemeUtils.rlSearch != null)) {
                    ThemeUtils.rlSearch.setBackgroundResource(R.drawable.actionbar5_bg);
                    // As in the other cases, this recolours the stored rlActionBar, not rlSearch,
                    // but with black for the light theme.
                    setWhiteThem(rlActionBar, Color.BLACK);
                }
                if ((ThemeUtils.floatingActionButton != null)) {
                    ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.softWhite));
                    ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.softWhite));
                    ThemeUtils.floatingActionButton.setImageResource(R.drawable.ic_add_black_24dp);
                }
                break;
            default:
                // The literals differ, so equals returns false and the else block runs.
                if ("finalHamtik".equals("idro")){
                    if (rlActionBar != null) {
                        rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                        setWhiteThem(rlActionBar, Color.BLACK);
                    }
                    if ((ThemeUtils.floatingActionButton != null)) {
                        ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.softWhite));
                        ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.softWhite));
                        ThemeUtils.floatingActionButton.setImageResource(R.drawable.ic_add_black_24dp);
                    }
                }
                else {
                    // For unmatched numbers this applies the blue search background and
                    // default_active_color to the button, as THEME_BLUE does.
                    if ((ThemeUtils.rlSearch != null)) {
                        ThemeUtils.rlSearch.setBackgroundResource(R.drawable.action_bar_new);
                        setWhiteThem(rlActionBar,Color.WHITE);
                    }
                    if ((ThemeUtils.floatingActionButton != null)) {
                        ThemeUtils.floatingActionButton.setBackgroundTintList(mahanApplicationGlobal.getContext().getResources().getColorStateList(R.color.default_active_color));
                        ThemeUtils.floatingActionButton.setRippleColor(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    }
                }

                break;
        }
    }

    /**
     * Variant for screens with a bottom bar and an action bar. Instead of setActiveTabColor it
     * sets, for tab positions 0, 1 and 2, the bar colour shown while that tab is selected. So the
     * code expects at least three tabs, and any further tab keeps its earlier colour.
     */
    public static void changeToTheme(int it, BottomBar bottomBar, RelativeLayout rlActionBar) {
        sTheme = it;
        ThemeUtils.rlActionBar = rlActionBar;
        ThemeUtils.bottomBar = bottomBar;
        switch (sTheme) {
            case THEME_BLUE:
                if (ThemeUtils.rlActionBar != null) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.action_bar_new);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.bottomBar != null)) {
                    // All three tabs get the same selected colour, so the bar keeps one colour
                    // whichever of them is selected.
                    ThemeUtils.bottomBar.getTabAtPosition(0).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(1).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(2).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                    // After the colours are set, selection moves back to the first tab each time
                    // the theme is applied, whatever tab was selected before.
                    ThemeUtils.bottomBar.selectTabAtPosition(0);
                }
                break;
            case THEME_DARK_PINK:
                if (ThemeUtils.rlActionBar != null) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar3_bg);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.bottomBar != null)) {
                    ThemeUtils.bottomBar.getTabAtPosition(0).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(1).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(2).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.dark_pink_active_color));
                    ThemeUtils.bottomBar.selectTabAtPosition(0);
                }
                break;
            case THEME_GREEN:
                if (ThemeUtils.rlActionBar != null) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar2_bg);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.bottomBar != null)) {
                    ThemeUtils.bottomBar.getTabAtPosition(0).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(1).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(2).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.greean_active_color));
                    ThemeUtils.bottomBar.selectTabAtPosition(0);
                }
                break;
            case THEME_PURPLE:

                if (ThemeUtils.rlActionBar != null) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar_bg);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                }
                if ((ThemeUtils.bottomBar != null)) {
                    ThemeUtils.bottomBar.getTabAtPosition(0).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(1).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                    ThemeUtils.bottomBar.getTabAtPosition(2).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.purple_active_color));
                    ThemeUtils.bottomBar.selectTabAtPosition(0);
                }
                break;
            case THEME_WHITE:
                if (ThemeUtils.rlActionBar != null) {
                    ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                    setWhiteThem(ThemeUtils.rlActionBar, Color.BLACK);
                }
                if ((ThemeUtils.bottomBar != null)) {
                    BottomBarTab tab1 = ThemeUtils.bottomBar.getTabAtPosition(0);
                    // The white theme uses gray_date_color for the selected bar of each tab rather
                    // than black or softWhite.
                    tab1.setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.gray_date_color));
                    BottomBarTab tab2 = ThemeUtils.bottomBar.getTabAtPosition(1);
                    tab2.setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.gray_date_color));
                    BottomBarTab tab3 = ThemeUtils.bottomBar.getTabAtPosition(2);
                    tab3.setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.gray_date_color));

                    // Recolours each tab's icons and titles black. setWhiteThem changes a tab only
                    // if the tab is a ViewGroup.
                    setWhiteThem(tab1, Color.BLACK);
                    setWhiteThem(tab2, Color.BLACK);
                    setWhiteThem(tab3, Color.BLACK);
                    ThemeUtils.bottomBar.selectTabAtPosition(0);
                }
                break;
                default:
                    // The compared literals differ, so equals returns false and the else block
                    // runs.
                    if ("finalHamtik".equals("idro")){
                        if (ThemeUtils.rlActionBar != null) {
                            ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.actionbar5_bg);
                            setWhiteThem(ThemeUtils.rlActionBar, Color.BLACK);
                        }
                        if ((ThemeUtils.bottomBar != null)) {
                            BottomBarTab tab1 = ThemeUtils.bottomBar.getTabAtPosition(0);
                            tab1.setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.gray_date_color));
                            BottomBarTab tab2 = ThemeUtils.bottomBar.getTabAtPosition(1);
                            tab2.setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.gray_date_color));
                            BottomBarTab tab3 = ThemeUtils.bottomBar.getTabAtPosition(2);
                            tab3.setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.gray_date_color));

                            setWhiteThem(tab1, Color.BLACK);
                            setWhiteThem(tab2, Color.BLACK);
                            setWhiteThem(tab3, Color.BLACK);
                            ThemeUtils.bottomBar.selectTabAtPosition(0);
                        }
                    }
                    else {
                        // This path serves -1 and other unmatched numbers with the THEME_BLUE
                        // styling. It sets default_active_color on tabs 0 to 2 and then selects
                        // tab 0.
                        if (ThemeUtils.rlActionBar != null) {
                            ThemeUtils.rlActionBar.setBackgroundResource(R.drawable.action_bar_new);
                            setWhiteThem(ThemeUtils.rlActionBar, Color.WHITE);
                        }
                        if ((ThemeUtils.bottomBar != null)) {
                            ThemeUtils.bottomBar.getTabAtPosition(0).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                            ThemeUtils.bottomBar.getTabAtPosition(1).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                            ThemeUtils.bottomBar.getTabAtPosition(2).setBarColorWhenSelected(mahanApplicationGlobal.getContext().getResources().getColor(R.color.default_active_color));
                            ThemeUtils.bottomBar.selectTabAtPosition(0);
                        }
                    }

                break;
        }
    }
}
