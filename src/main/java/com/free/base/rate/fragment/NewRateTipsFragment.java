/*
 * Shows a rating prompt in which a dot hint slides across a rating bar until the user taps the
 * screen or picks a rating. onCreateView builds a NewRateDotAnimRunnable and posts it on a static
 * Handler. Each run animates the dot once. When the animation ends it re-posts the runnable held
 * in the static dotAnimRunnable field, unless clickSomething or isDestroy is set. These flags and
 * the direction flag are static, so every instance of this class shares them. A user rating calls
 * RateManager, and the next onResume after any tap asks the host activity to hide the prompt.
 */
package com.free.base.rate.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.AppUtils;
import com.free.base.R;
import com.free.base.rate.RateManager;
import com.free.base.rate.anim.RateDotAnimator;

import java.lang.ref.WeakReference;

public class NewRateTipsFragment extends Fragment implements View.OnClickListener {

  /**
   * Created when the class initialises, so it posts to the looper of the thread that first loads
   * this class; onCreateView and onDestroyView clear all of its messages.
   */
  private static Handler handler = new Handler();
  private static Runnable dotAnimRunnable;
  /**
   * Set to true once the dot overshoots the bar; no code in this class sets it back, so later runs
   * in any instance target the left end.
   */
  private static boolean rightToLeft;
  /**
   * Set by a tap on the root view or by a user rating; nothing here clears it, so it stays true
   * for later instances as well.
   */
  private static boolean clickSomething;

  private static boolean isDestroy;
  private View rateDot;
  private RatingBar ratingBar;
  private OnRateTipsHideListener mListener;

  public NewRateTipsFragment() {
  }

  /**
   * Holds the dot and the bar weakly, so a pending post does not keep a destroyed view alive; run
   * returns without animating if either has been collected.
   */
  private static class NewRateDotAnimRunnable implements Runnable {
    private final WeakReference<View> viewRef;
    private final WeakReference<RatingBar> barRef;

    public NewRateDotAnimRunnable(View view, RatingBar bar) {
      viewRef = new WeakReference<>(view);
      barRef = new WeakReference<>(bar);
    }

    @Override
    public void run() {
      View rateDot = viewRef.get();
      if (rateDot == null) {
        return;
      }
      Rect dotRect = new Rect();
      rateDot.getGlobalVisibleRect(dotRect);

      RatingBar ratingBar = barRef.get();
      if (ratingBar == null) {
        return;
      }
      Rect barRect = new Rect();
      ratingBar.getGlobalVisibleRect(barRect);
      int barTotalWidth = barRect.right - barRect.left;

      // 一个点的宽度
      int singleDotWidth = (int) (barTotalWidth / 10D);
      int barRightEnd = barRect.right - singleDotWidth;
      int barLeftEnd = barRect.left + singleDotWidth;

      // Example: a bar spanning x 100 to 600 gives width 500, dot width 50, right end 550 and left
      // end 150; with the dot centred at 120 and rightToLeft false, translationX is 120 - 550 =
      // -430.
      int toX = rightToLeft ? barLeftEnd : barRightEnd;
      int toY = barRect.centerY();

      int translationX = dotRect.centerX() - toX;
      int translationY = dotRect.centerY() - toY;
      // 如果动画PlayTo的坐标大于水平宽度，表明动画到达了最右边的作用点，接下来执行从右到左的动画
      if (Math.abs(translationX) > barTotalWidth) {
        rightToLeft = true;
        translationX = dotRect.centerX() - barLeftEnd;
      }

      rateDot.setVisibility(View.VISIBLE);

      AnimatorSet animatorSet =
          RateDotAnimator.createDotAnim(rateDot, translationX, translationY);
      if (animatorSet != null) {
        animatorSet.cancel();
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The else branch re-posts the static dotAnimRunnable, not this object, so the loop
            // goes on with whichever runnable the latest onCreateView created.
            if (clickSomething || isDestroy) {
              handler.removeCallbacksAndMessages(null);
            } else {
              View view = viewRef.get();
              if (view == null) {
                return;
              }
              view.setVisibility(View.INVISIBLE);
              // 如果界面没有点击，那么一直让点在五个点上移动动画
              handler.postDelayed(dotAnimRunnable, 300);
            }
          }
        });
      }
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws when the host context lacks the interface, so this fragment can only attach to a host
    // that implements it.
    if (context instanceof OnRateTipsHideListener) {
      mListener = (OnRateTipsHideListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement OnRateTipsHideListener");
    }
  }

  @Override public void onClick(View v) {
    clickSomething = true;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.new_rate_fragment_layout, container, false);
    rateDot = rootView.findViewById(R.id.rate_dot);
    ratingBar = rootView.findViewById(R.id.rate_bar);
    ratingBar.setOnRatingBarChangeListener(
        new RatingBar.OnRatingBarChangeListener() {
          @Override public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // fromUser skips rating changes made from code; the cast truncates, so 4.5 becomes 4
            // and only a full 5.0 takes the five-star branch.
            if (fromUser) {
              clickSomething = true;
              Logger.d("rating = " + rating);
              int score = (int) rating;
              openRatingAction(score);
            }
          }
        });
    TextView rateStarTitleText = rootView.findViewById(R.id.rate_star_title_text);
    rateStarTitleText.setText(this.getString(R.string.rate_us_title, AppUtils.getAppName()));
    rootView.setOnClickListener(this);
    RateManager.onRateTipsShown();
    // 开启点的动画
    dotAnimRunnable = new NewRateDotAnimRunnable(rateDot, ratingBar);
    // Drops any loop left over from an earlier view and resets isDestroy before the first run,
    // which waits 400 ms; later runs wait 300 ms after each animation ends.
    handler.removeCallbacksAndMessages(null);
    isDestroy = false;
    handler.postDelayed(dotAnimRunnable, 400);
    return rootView;
  }

  @Override public void onDestroyView() {
    // Static: it ends the dot loop of the destroyed view, and onCreateView clears it for the
    // next view.
    isDestroy = true;
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    // A tap or a rating sets clickSomething, so resuming after either one hides the prompt through
    // the host listener.
    if (clickSomething) {
      hideRateTips();
    }
  }

  /*
   * 隐藏rate评分提示语
   */
  private void hideRateTips() {
    // mListener is null after onDetach, and in that case the hide request is dropped.
    if (mListener != null) {
      mListener.onRateTipsHidden();
    }
  }

  /*
   * 根据评分分数执行对应的操作
   */
  private void openRatingAction(int score) {
    // The five-star branch runs the rate action before recording the rating; the low-star branch
    // records the rating first.
    if (score == 5) {
      RateManager.rateFiveStars(getActivity());
      RateManager.onFiveStarsRated();
    } else {
      RateManager.onLowStarsRated();
      RateManager.rateLowStars(getActivity());
    }
  }

  /**
   * 对应的Activity要实现当前界面隐藏时的回调监听方法
   */
  public interface OnRateTipsHideListener {
    void onRateTipsHidden();
  }
}
