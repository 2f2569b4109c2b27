/*
 * Collects layout resource ids as int constants in two groups: one named in upper case after the
 * layouts, the other named after binding classes. Several names point at the same layout.
 * item_full_story, item_article, fragment_search and split_fragments each appear under two names.
 * DROPDOWN_ITEM comes from the platform's own layouts rather than the app's.
 */
package res;

import qualeza.agency.novine.R;

/**
 * Layout resource ids under the names the bindings and the binder mapper use.
 */
public final class LayoutIds {
    // Data binding layouts, as the binder mapper names them
    public static final int AD_UNIFIED = R.layout.ad_unified;
    public static final int FRAGMENT_LOCAL_NEWS = R.layout.fragment_local_news;
    public static final int FRAGMENT_SEARCH = R.layout.fragment_search;
    public static final int FRAGMENT_SPLASH = R.layout.fragment_splash;
    public static final int ITEM_ARTICLE = R.layout.item_article;
    public static final int ITEM_FULL_STORY = R.layout.item_full_story;
    public static final int ITEM_SETTING = R.layout.item_setting;
    public static final int ITEM_SETTING_SPINNER = R.layout.item_setting_spinner;
    public static final int ITEM_SETTING_SWITCH = R.layout.item_setting_switch;
    public static final int ITEM_SOURCE = R.layout.item_source;
    public static final int ITEM_SOURCE_GROUP = R.layout.item_source_group;
    public static final int ITEM_STORY = R.layout.item_story;
    public static final int ITEM_THEME = R.layout.item_theme;
    public static final int LIST_HEADER = R.layout.list_header;
    public static final int TAB_WELCOME = R.layout.tab_welcome;

    // Binding classes
    public static final int fragmentMain = R.layout.fragment_main;
    public static final int appBarList = R.layout.app_bar_list;
    /**
     * Same id as ITEM_FULL_STORY, because the article detail uses the full story layout.
     */
    public static final int article_detail = R.layout.item_full_story;
    public static final int detailToolbar = R.layout.detail_toolbar;
    public static final int frame = R.layout.frame;
    public static final int item_article = R.layout.item_article;
    public static final int listRefresh = R.layout.list_refresh;
    public static final int listToolbar = R.layout.list_toolbar;
    public static final int main_tabs = R.layout.main_tabs;
    public static final int searchFragment = R.layout.fragment_search;
    public static final int splitFragments = R.layout.split_fragments;
    public static final int toolbarList = R.layout.toolbar_list;
    /**
     * Bookmarks reuse the split layout, so this holds the same id as splitFragments.
     */
    public static final int FRAGMENT_BOOKMARKS = R.layout.split_fragments;
    /**
     * A layout from android.R that shows one line of text per dropdown entry.
     */
    public static final int DROPDOWN_ITEM = android.R.layout.simple_dropdown_item_1line;

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private LayoutIds() {
    }
}
