/*
 * Holds the five row views of an article item plus the bound ArticleEntity, and leaves setArticle
 * to subclasses that put the entity's data onto those views. The static inflate methods build a
 * binding from LayoutIds.item_article through ViewDataBinding.inflateInternal, which decides which
 * concrete subclass is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import qualeza.agency.novine.data.db.ArticleEntity;

import res.LayoutIds;

public abstract class ItemArticleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView source;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatImageView readIndicator;

  /**
   * Written by the subclasses' setArticle and read back by getArticle; it is null until an article
   * is set.
   */
  protected ArticleEntity mArticle;

  protected ItemArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, AppCompatTextView title, AppCompatTextView source,
      AppCompatTextView date, AppCompatImageView readIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.source = source;
    this.date = date;
    this.readIndicator = readIndicator;
  }

  /**
   * The shown implementations store the article and request a rebind; a null article empties the
   * views on the next pass.
   */
  public abstract void setArticle(@Nullable ArticleEntity article);

  @Nullable
  public ArticleEntity getArticle() {
    return mArticle;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_article, root, attachToRoot, component);
  }
}
