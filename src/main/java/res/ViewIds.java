/*
 * Holds view ids as int constants, grouped by the layout whose views carry them. Each constant
 * gives binding code a layout-specific name for a view. Android ids are shared across layouts, so
 * several constants hold the same value, for example app_bar, toolbar, recycler_view, title_text,
 * subtitle_text, animation_view and list_container. Which view a lookup finds depends on the
 * layout the lookup runs in.
 */
package res;

import qualeza.agency.novine.R;

/**
 * View ids under the names the bindings use.
 */
public final class ViewIds {
    // fragment_main (FragmentMainBinding)
    public static final int mainBottomNavigation = R.id.bottom_nav;
    /**
     * The weather view. Start waits for it to become visible before it captures home.
     */
    public static final int mainWeatherView = R.id.ww_weather;
    public static final int mainFab = R.id.fab;
    public static final int mainLogoImage = R.id.logo_image;
    public static final int mainIconImage = R.id.icon_image;
    /**
     * The nav host container id. BrowseTest looks it up both in the activity and inside the main
     * fragment, so two nested hosts carry it.
     */
    public static final int mainNavHost = R.id.nav_host_fragment;
    public static final int mainTitleText = R.id.title_text;
    public static final int mainSubtitleText = R.id.subtitle_text;
    public static final int mainLabelText = R.id.label_text;
    public static final int mainCaptionText = R.id.caption_text;
    public static final int mainAnimationView = R.id.animation_view;
    public static final int mainWeatherPanel = R.id.cl_weather_slide_out;

    // app_bar_list
    public static final int appBarListAppBar = R.id.app_bar;
    public static final int appBarListRecyclerView = R.id.recycler_view;
    public static final int appBarListToolbar = R.id.toolbar;

    // detail_toolbar
    public static final int detailAppBar = R.id.app_bar;
    public static final int detailTitleText = R.id.title_text;
    public static final int detailSubtitleText = R.id.subtitle_text;
    public static final int detailAnimationView = R.id.animation_view;
    public static final int detailToolbar = R.id.toolbar;
    public static final int detailActionButton = R.id.action_button;

    // item_article
    public static final int read_indicator = R.id.read_indicator;

    // list_refresh
    public static final int refreshLoadingAnimation = R.id.loading_animation;
    public static final int refreshRecyclerView = R.id.recycler_view;
    public static final int refreshSwipeLayout = R.id.swipe_refresh;
    public static final int refreshEmptyText = R.id.empty_text;

    // list_toolbar
    public static final int listAppBar = R.id.app_bar;
    public static final int listRecyclerView = R.id.recycler_view;
    public static final int listToolbar = R.id.toolbar;

    // main_tabs
    public static final int button = R.id.button;
    public static final int tab_layout = R.id.tab_layout;
    public static final int view_pager = R.id.view_pager;

    // fragment_search
    public static final int searchAppBar = R.id.app_bar;
    public static final int searchInputLayout = R.id.search_layout;
    public static final int searchInput = R.id.search_input;

    // split_fragments
    public static final int splitFirstFragment = R.id.list_container;
    public static final int splitSecondFragment = R.id.detail_container;

    // fragment_splash
    public static final int statusMessageText = R.id.message_text;

    // toolbar_list
    public static final int toolbarListRecyclerView = R.id.recycler_view;
    public static final int toolbarListToolbar = R.id.toolbar;
    /**
     * Same values as splitFirstFragment and splitSecondFragment, under upper-case names.
     */
    public static final int LIST_CONTAINER = R.id.list_container;
    public static final int DETAIL_CONTAINER = R.id.detail_container;

    /**
     * The private constructor leaves the class as a holder of constants only.
     */
    private ViewIds() {
    }
}
