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
 * Binding for the article_detail layout: ten views plus the bound article.
 */
public abstract class ArticleDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final AppCompatButton shareButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView headline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppCompatTextView timestamp;

  protected ArticleEntity mArticle;

  /**
   * Parameter order differs from field order: topSeparator and bottomSeparator come last, and
   * subclasses must pass them there.
   */
  protected ArticleDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, Guideline guideline, AppCompatButton shareButton, View divider,
      AppCompatTextView headline, AppCompatImageView icon, TextView label,
      AppCompatTextView timestamp, View topSeparator, View bottomSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.guideline = guideline;
    this.shareButton = shareButton;
    this.divider = divider;
    this.headline = headline;
    this.icon = icon;
    this.label = label;
    this.timestamp = timestamp;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
  }

  /**
   * A null article is accepted.
   */
  public abstract void setArticle(@Nullable ArticleEntity article);

  @Nullable
  public ArticleEntity getArticle() {
    return mArticle;
  }

  @NonNull
  public static ArticleDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched but unused; inflation proceeds with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ArticleDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflated with no parent and unattached. The root's layout_ attributes are therefore
    // not applied, and the caller must attach the root.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.article_detail, null, false, component);
  }
}
