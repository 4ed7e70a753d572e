/*
 * Binds the evaluation screen's text, input, rating and avatar views, and routes clicks on the
 * submit view to onViewClicked. The submit view is not stored on the activity; it is kept only in
 * a private field here, so that unbind can detach its listener.
 */
package com.teldetia.property.ui.evaluate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ratingbar.RatingBar;

public class ActivityEvaluate_ViewBinding implements Unbinder {
  private ActivityEvaluate target;

  /**
   * Kept so unbind can remove the click listener; without it the view would keep the listener and,
   * through it, the activity.
   */
  private View tvSubmitView;

  public ActivityEvaluate_ViewBinding(ActivityEvaluate target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEvaluate_ViewBinding(final ActivityEvaluate target, View source) {
    this.target = target;

    View view;
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvWorker = Utils.findRequiredViewAsType(source, R.id.tv_worker, "field 'tvWorker'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", REditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    // The debouncing listener drops a click that arrives before the main thread has finished with
    // the previous one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityEvaluate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluate = null;
    target.tvWorker = null;
    target.etContent = null;
    target.ratingBar = null;
    target.ivHead = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
