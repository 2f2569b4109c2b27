/*
 * Holds references to the views of the article detail layout and the article last bound to it,
 * leaving setArticle to a concrete subclass. The subclass passes every view into the protected
 * constructor once, and the fields stay fixed after that. Callers get an instance through the
 * static inflate methods, which pass the layout id to ViewDataBinding.inflateInternal with no
 * parent. The caller must therefore attach the returned root view itself. getArticle only reads
 * mArticle, so it returns null until an implementation stores an article there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import qualeza.agency.novine.data.db.ArticleEntity;

import res.LayoutIds;

/**
 * Binding for the item_full_story layout: ten views plus the bound article.
 */
public abstract class ArticleDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView sourceLogo;

  @NonNull
  public final Guideline clickGuideline;

  @NonNull
  public final View contentBarrier;

  @NonNull
  public final AppCompatButton readArticle;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final View sideGuideline;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatTextView storyTitle;

  /**
   * Protected so an implementation of setArticle can write it; this class never assigns it, so it
   * starts as null.
   */
  protected ArticleEntity mArticle;

  /**
   * Parameter order differs from field order: contentBarrier and sideGuideline come last, and
   * subclasses must pass them there.
   */
  protected ArticleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView sourceLogo, Guideline clickGuideline, AppCompatButton readArticle, View divider,
      AppCompatTextView description, AppCompatImageView image, TextView date,
      AppCompatTextView storyTitle, View contentBarrier, View sideGuideline) {
    // The first three arguments go to ViewDataBinding; the remaining ones only fill the final view
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceLogo = sourceLogo;
    this.clickGuideline = clickGuideline;
    this.readArticle = readArticle;
    this.divider = divider;
    this.description = description;
    this.image = image;
    this.date = date;
    this.storyTitle = storyTitle;
    this.contentBarrier = contentBarrier;
    this.sideGuideline = sideGuideline;
  }

  /**
   * getArticle reads mArticle directly, so an implementation that does not store its argument
   * there leaves getArticle returning the previous value.
   */
  public abstract void setArticle(@Nullable ArticleEntity article);

  @Nullable
  public ArticleEntity getArticle() {
    return mArticle;
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the XML root's layout params are not resolved
    // against any parent, and the returned view is not yet in a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.article_detail, null, false, component);
  }
}
