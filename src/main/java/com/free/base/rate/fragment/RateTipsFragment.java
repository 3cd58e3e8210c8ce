/*
 * Shows the same dot-hint rating prompt as a fragment that removes itself. newInstance puts the
 * layout type, card or common, into the arguments; onCreate reads it and onCreateView inflates the
 * matching layout. The dot loop runs on a static Handler: each run animates the dot once and
 * re-posts the static dotAnimRunnable until clickSomething or isDestroy is set. These flags are
 * static and shared by every instance of this class. In onResume, if RateManager says the tips
 * should not show or the user has interacted, it hides the root view and removes itself with a
 * FragmentTransaction.
 */
package com.free.base.rate.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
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

public class RateTipsFragment extends Fragment implements View.OnClickListener {

  /**
   * Values for newInstance; onCreateView treats any value other than LAYOUT_TYPE_CARD as the
   * common layout.
   */
  public static final int LAYOUT_TYPE_CARD = 0;
  public static final int LAYOUT_TYPE_COMMON = 1;

  private static final String RATE_LAYOUT_TYPE = "rate_layout_type";
  /**
   * Created when the class initialises, so it posts to the looper of the thread that first loads
   * this class; every removal clears all of its messages.
   */
  private static Handler handler = new Handler();
  private static Runnable dotAnimRunnable;
  /**
   * Set to true once the dot overshoots the bar; no code in this class resets it, so later runs in
   * any instance aim at the left end.
   */
  private static boolean rightToLeft;
  /**
   * Set by a tap or a user rating and never cleared here, so it carries over to later instances.
   */
  private static boolean clickSomething;

  private static boolean isDestroy;
  private View rateRootView;
  private View rateDot;
  private RatingBar ratingBar;
  private int layoutType = LAYOUT_TYPE_CARD;

  public RateTipsFragment() {
  }

  /**
   * Returns a new instance of this fragment for the given layout type.
   */
  public static RateTipsFragment newInstance(int layoutType) {
    // The layout type travels in the arguments bundle, so it survives when the system recreates
    // the fragment through the empty constructor.
    RateTipsFragment fragment = new RateTipsFragment();
    Bundle args = new Bundle();
    args.putInt(RATE_LAYOUT_TYPE, layoutType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Weak references keep a pending post from holding a destroyed view; run stops early if the dot
   * or the bar is gone.
   */
  private static class RateDotAnimRunnable implements Runnable {
    private final WeakReference<View> viewRef;
    private final WeakReference<RatingBar> barRef;

    public RateDotAnimRunnable(View view, RatingBar bar) {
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
      // 标尺的整体水平宽度，初始化的
      int barTotalWidth = barRect.right - barRect.left;

      // 一个点的宽度
      int singleDotWidth = (int) (barTotalWidth / 10D);
      int barRightEnd = barRect.right - singleDotWidth;
      int barLeftEnd = barRect.left + singleDotWidth;

      // Example: a bar from x 100 to 600 gives width 500, dot width 50, right end 550 and left end
      // 150; a dot centred at 120 moving rightward gives translationX 120 - 550 = -430.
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
            // The else branch re-posts the static field, so the loop continues with the runnable
            // from the most recent onCreateView.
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

  @Override
  public void onClick(View v) {
    clickSomething = true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // getArguments is null when the fragment is built with the constructor directly; getInt
      // returns 0 for a missing key, which equals LAYOUT_TYPE_CARD, so both cases keep the card
      // layout.
      layoutType = getArguments().getInt(RATE_LAYOUT_TYPE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    int layoutId = layoutType == LAYOUT_TYPE_CARD ? R.layout.rate_fragment_layout_card : R.layout.rate_fragment_layout;
    View rootView = inflater.inflate(layoutId, container, false);
    // onResume hides this view, so both layouts need a view with this id.
    rateRootView = rootView.findViewById(R.id.rateRootView);
    rateDot = rootView.findViewById(R.id.rate_dot);
    ratingBar = rootView.findViewById(R.id.rate_bar);
    ratingBar.setOnRatingBarChangeListener(
        new RatingBar.OnRatingBarChangeListener() {
          @Override
          public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Only changes made by the user count; the cast truncates, so 4.5 becomes 4 and only a
            // full 5.0 is treated as five stars.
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
    dotAnimRunnable = new RateDotAnimRunnable(rateDot, ratingBar);
    // Clears any loop from an earlier view and resets isDestroy; the first run then waits 400 ms,
    // and each later one waits 300 ms after an animation ends.
    handler.removeCallbacksAndMessages(null);
    isDestroy = false;
    handler.postDelayed(dotAnimRunnable, 400);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Static: it ends the dot loop of the destroyed view, and onCreateView clears it for the
    // next view.
    isDestroy = true;
    handler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume. The root view goes GONE at once, and the fragment removal is then
    // requested separately.
    if (!RateManager.shouldShowRateTips() || clickSomething) {
      rateRootView.setVisibility(View.GONE);
      hideRateTips();
    }
  }

  /*
   * 隐藏rate评分提示语
   */
  private void hideRateTips() {
    FragmentActivity activity = getActivity();

    // With no host activity, or when the fragment is not added, there is nothing to remove, so the
    // method returns.
    if (!isAdded() || activity == null) {
      return;
    }

    try {
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      // Fragment进入动画即ENTER指的是当前Fragment出现时应用的动画
      // Fragment退出动画即上个需要被移除的Fragment的退出动画EXIT
      // Fragment重新返回到栈顶的时候显示的动画POP_ENTER
      // 被下面的Fragment覆盖的时候应用的动画（放出）即POP_EXIT
      transaction.setCustomAnimations(
          R.anim.fab_slide_in_from_right_slow, R.anim.fab_slide_out_to_left,
          R.anim.fab_slide_in_from_right, R.anim.fab_slide_out_to_left);
      // setCustomAnimations comes before remove because a transaction applies custom animations
      // only to operations added after the call.
      transaction.remove(this);
      // commit throws IllegalStateException once the activity's state has been saved; the catch
      // prints the error and leaves the fragment in place.
      transaction.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*
   * 根据评分分数执行对应的操作
   */
  private void openRatingAction(int score) {
    // The five-star branch runs the rate action before recording the rating; the low-star branch
    // records first.
    if (score == 5) {
      RateManager.rateFiveStars(getActivity());
      RateManager.onFiveStarsRated();
    } else {
      RateManager.onLowStarsRated();
      RateManager.rateLowStars(getActivity());
    }
  }

}
