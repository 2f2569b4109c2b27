/*
 * Turns a layout resource id and its inflated root view into the matching data-binding object. A
 * static SparseIntArray maps each known LayoutIds value to a private code from 1 to 15.
 * getDataBinder looks up that code, reads the root view's tag and compares it with the tag strings
 * each layout accepts. It builds the binding on a match and throws when the tag is missing or
 * unexpected. Layout ids absent from the table give null. collectDependencies returns the
 * data-binding library's base-adapters mapper as the one other mapper.
 */
package qualeza.agency.novine;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import app.ui.binding.ItemNativeAdBinding;
import app.ui.binding.ArticleDetailBindingImpl;
import app.ui.binding.ArticleThumbnailBindingImpl;
import app.ui.binding.CategoryCheckBindingImpl;
import app.ui.binding.FragmentLocalNewsBinding;
import app.ui.binding.ImageTextBindingImpl;
import app.ui.binding.ItemArticleBindingImpl;
import app.ui.binding.ItemArticleCompactBindingImpl;
import app.ui.binding.ItemArticleWideBindingImpl;
import app.ui.binding.ItemImageBindingImpl;
import app.ui.binding.TextBindingImpl;
import app.ui.binding.SearchFragmentBindingImpl;
import app.ui.binding.SpinnerRowBindingImpl;
import app.ui.binding.StatusMessageBindingImpl;
import app.ui.binding.SwitchBindingImpl;
import app.ui.binding.SwitchRowBindingImpl;
import app.ui.binding.TabWelcomeBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean
     * that a layout id is not in the table.
     */
    private static final int LAYOUT_ADUNIFIED = 1;

    private static final int LAYOUT_FRAGMENTLOCALNEWS = 2;

    private static final int LAYOUT_FRAGMENTSEARCH = 3;

    private static final int LAYOUT_FRAGMENTSPLASH = 4;

    private static final int LAYOUT_ITEMARTICLE = 5;

    private static final int LAYOUT_ITEMFULLSTORY = 6;

    private static final int LAYOUT_ITEMSETTING = 7;

    private static final int LAYOUT_ITEMSETTINGSPINNER = 8;

    private static final int LAYOUT_ITEMSETTINGSWITCH = 9;

    private static final int LAYOUT_ITEMSOURCE = 10;

    private static final int LAYOUT_ITEMSOURCEGROUP = 11;

    private static final int LAYOUT_ITEMSTORY = 12;

    private static final int LAYOUT_ITEMTHEME = 13;

    private static final int LAYOUT_LISTHEADER = 14;

    /**
     * Highest code. Adding a layout needs the next code, a put in the static block and a case in
     * the single-view switch.
     */
    private static final int LAYOUT_TABWELCOME = 15;

    /**
     * The initial capacity matches the fifteen puts below; the array would grow if more were
     * added.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Each resource id must appear once, because a second put with the same key would silently
        // replace the earlier code.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.AD_UNIFIED, LAYOUT_ADUNIFIED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_LOCAL_NEWS, LAYOUT_FRAGMENTLOCALNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_SEARCH, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_SPLASH, LAYOUT_FRAGMENTSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_ARTICLE, LAYOUT_ITEMARTICLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_FULL_STORY, LAYOUT_ITEMFULLSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_SETTING, LAYOUT_ITEMSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_SETTING_SPINNER, LAYOUT_ITEMSETTINGSPINNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_SETTING_SWITCH, LAYOUT_ITEMSETTINGSWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_SOURCE, LAYOUT_ITEMSOURCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_SOURCE_GROUP, LAYOUT_ITEMSOURCEGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_STORY, LAYOUT_ITEMSTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ITEM_THEME, LAYOUT_ITEMTHEME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.LIST_HEADER, LAYOUT_LISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.TAB_WELCOME, LAYOUT_TABWELCOME);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 fits the single dependency added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown layoutId yields 0 here, which skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag throws for any known layout before the switch, so every equals call below
            // sees a non-null tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with exact string equality against the layouts it
            // accepts. A known layout with an unexpected tag throws IllegalArgumentException with
            // the received tag, rather than returning null.
            switch(localizedLayoutId) {
                case  LAYOUT_ADUNIFIED: {
                    if("layout/ad_unified_0".equals(tag)) {
                        return new ItemNativeAdBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ad_unified is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOCALNEWS: {
                    if("layout/fragment_local_news_0".equals(tag)) {
                        return new FragmentLocalNewsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_local_news is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCH: {
                    if("layout/fragment_search_0".equals(tag)) {
                        return new SearchFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                // Binding class names do not follow layout names here: fragment_splash yields
                // StatusMessageBindingImpl, item_setting yields ItemImageBindingImpl and
                // item_source yields SwitchBindingImpl. Find the binding for a layout through this
                // switch, not by its name.
                case  LAYOUT_FRAGMENTSPLASH: {
                    if("layout/fragment_splash_0".equals(tag)) {
                        return new StatusMessageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                // Three resource-folder variants of item_article share one layout id, and the
                // tag's folder prefix picks the binding. Checks run large-landscape first, then
                // large, then default. For example, a layout-large/item_article_0 tag yields
                // ItemArticleCompactBindingImpl.
                case  LAYOUT_ITEMARTICLE: {
                    if("layout-large-land/item_article_0".equals(tag)) {
                        return new ItemArticleWideBindingImpl(bindingComponent, view);
                    }
                    if("layout-large/item_article_0".equals(tag)) {
                        return new ItemArticleCompactBindingImpl(bindingComponent, view);
                    }
                    if("layout/item_article_0".equals(tag)) {
                        return new ItemArticleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFULLSTORY: {
                    if("layout/item_full_story_0".equals(tag)) {
                        return new ArticleDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_full_story is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTING: {
                    if("layout/item_setting_0".equals(tag)) {
                        return new ItemImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGSPINNER: {
                    if("layout/item_setting_spinner_0".equals(tag)) {
                        return new SpinnerRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_spinner is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSETTINGSWITCH: {
                    if("layout/item_setting_switch_0".equals(tag)) {
                        return new SwitchRowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_setting_switch is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSOURCE: {
                    if("layout/item_source_0".equals(tag)) {
                        return new SwitchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_source is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSOURCEGROUP: {
                    if("layout/item_source_group_0".equals(tag)) {
                        return new ImageTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_source_group is invalid. Received: " + tag);
                }
                // item_story binds with ArticleThumbnailBindingImpl, and item_full_story with
                // ArticleDetailBindingImpl.
                case  LAYOUT_ITEMSTORY: {
                    if("layout/item_story_0".equals(tag)) {
                        return new ArticleThumbnailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_story is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTHEME: {
                    if("layout/item_theme_0".equals(tag)) {
                        return new CategoryCheckBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_theme is invalid. Received: " + tag);
                }
                case  LAYOUT_LISTHEADER: {
                    if("layout/list_header_0".equals(tag)) {
                        return new TextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for list_header is invalid. Received: " + tag);
                }
                case  LAYOUT_TABWELCOME: {
                    if("layout/tab_welcome_0".equals(tag)) {
                        return new TabWelcomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_welcome is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in the table: each code from 1 to 15 has a case, and
        // every case either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read, and a missing tag throws for any known layout.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this overload that does not throw returns null.
        return null;
    }
}
