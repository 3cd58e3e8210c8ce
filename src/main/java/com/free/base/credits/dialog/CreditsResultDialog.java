/*
 * Shows a credit reward as an animated red envelope: the constructor inflates the layout, binds
 * the views, wires the clicks and at once schedules the animations. The chain runs
 * startAllAnimator, then startScaleAnimator, then openRedEnvelope, then the card rise, the
 * description bob and fadeInAnimator, each step started from the previous one's listener or a
 * post. Under low memory the chain is skipped and the end state is shown directly. Text and
 * listener setters only store fields, and show() copies the text into the views through
 * updateViewInfo. Two one-shot flags keep the envelope restacking and the fireworks from running
 * twice.
 */
package com.free.base.credits.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.dialog.CommonBaseSafeDialog;
import com.free.base.util.MemoryUtils;
import com.free.base.view.fireworks.AnimPoint;
import com.free.base.view.fireworks.FireworkPointEvaluator;
import com.free.base.view.fireworks.FireworksLayout;

public class CreditsResultDialog extends CommonBaseSafeDialog {
  /**
   * Told once the fade-in set ends, or right away under low memory; when null, nobody is told.
   */
  private AnimatorEndListener mAnimatorEndListener;
  private String mBtnMessage;
  private TextView mButtonGet;
  private View mCardCredit;
  private TextView mCredit;
  private String mCurrentCredits;
  private TextView mDescription;
  private View mCreditDesc;
  private FireworksLayout mFireworksLayout;
  private View mGoldLeft;
  private View mGoldRight;
  private LinearLayout mLinearLayoutClose;
  private LinearLayout mLlOptionBtn;
  private Spanned mMessageStr;
  /**
   * The main button reads this at click time, so a listener set after construction replaces the
   * dismiss default created in initListener.
   */
  private View.OnClickListener mOnClickListener;
  private TextView mReceivedCredits;
  private View mRedEnvelopeBody1;
  private View mRedEnvelopeBody2;
  private View mRedEnvelopeCover;
  private View mRelativeLayoutRedPackage;
  private ActionListener onActionListener;
  /**
   * One-shot flags for the fireworks trigger and the envelope restacking; they are never reset, so
   * each instance plays each of them at most once.
   */
  private boolean isOpenCard = true;
  private boolean isOpenRedEnvelope = true;
  private boolean isShowCloseBtn = false;
  private boolean isShowStartBtn = false;
  private String mTitle = null;

  public CreditsResultDialog(Activity context) {
    super(context, R.style.dialog_untran);
    init();
  }

  private void checkMemoryWithStart() {
    // Low memory: show the final state without running the animations.
    if (MemoryUtils.isLowMemory()) {
      // The end listener is told from a post, like the animations, so a listener set after
      // construction hears it too.
      this.mDescription.setAlpha(1.0f);
      this.mReceivedCredits.setAlpha(1.0f);
      this.mButtonGet.setAlpha(1.0f);
      // In the animated path the card becomes visible only after the cover passes edge-on, so this
      // shortcut has to show it itself.
      this.mCardCredit.setVisibility(View.VISIBLE);
      this.mCardCredit.post(new Runnable() {
        public void run() {
          if (mAnimatorEndListener != null) {
            mAnimatorEndListener.onEnd();
          }
        }
      });
    } else {
      startAllAnimator();
    }
  }

  /**
   * Positions are read when this runs, inside the post from openRedEnvelope, so each slide ends on
   * the view's laid-out position. All six animators run together for 500 ms, and the end listener
   * fires when the set ends.
   */
  private void fadeInAnimator() {
    ObjectAnimator oa = ObjectAnimator.ofFloat(this.mDescription, "alpha", 0.0f, 1.0f);
    oa.setDuration(500);
    ObjectAnimator oa1 = ObjectAnimator.ofFloat(this.mReceivedCredits, "alpha", 0.0f, 1.0f);
    oa1.setDuration(500);
    ObjectAnimator oa2 = ObjectAnimator.ofFloat(this.mLlOptionBtn, "alpha", 0.0f, 1.0f);
    oa2.setDuration(500);
    // The description drops from the fireworks layout's y to its own y and keeps its x; the path
    // between the points comes from FireworkPointEvaluator.
    AnimPoint animStartPoint = new AnimPoint(this.mDescription.getX(), this.mFireworksLayout.getY());
    AnimPoint animEndPoint = new AnimPoint(this.mDescription.getX(), this.mDescription.getY());
    ValueAnimator y = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animEndPoint);
    y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        mDescription.setX(curAnimPoint.x);
        mDescription.setY(curAnimPoint.y);
      }
    });
    y.setDuration(500);
    // The credits line starts halfway across the gap between its bottom and the button row's top.
    // With credits at y 100, height 40 and buttons at y 200, the gap is 60, so it starts at 130
    // and rises to 100.
    animStartPoint = new AnimPoint(this.mReceivedCredits.getX(), this.mReceivedCredits.getY() + ((this.mLlOptionBtn.getY() - this.mReceivedCredits.getY()) - this.mReceivedCredits.getMeasuredHeight()) / 2.0f);
    animEndPoint = new AnimPoint(this.mReceivedCredits.getX(), this.mReceivedCredits.getY());
    ValueAnimator yReceivedCredit = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animEndPoint);
    yReceivedCredit.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        mReceivedCredits.setX(curAnimPoint.x);
        mReceivedCredits.setY(curAnimPoint.y);
      }
    });
    yReceivedCredit.setDuration(500);
    // The button row starts halfway back toward the credits' top: with those numbers, 200 minus
    // 100/2 gives 150, and it slides down to 200.
    animStartPoint = new AnimPoint(this.mLlOptionBtn.getX(), this.mLlOptionBtn.getY() - ((this.mLlOptionBtn.getY() - this.mReceivedCredits.getY()) / 2.0f));
    animEndPoint = new AnimPoint(this.mLlOptionBtn.getX(), this.mLlOptionBtn.getY());
    ValueAnimator yBtn = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animEndPoint);
    yBtn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        mLlOptionBtn.setX(curAnimPoint.x);
        mLlOptionBtn.setY(curAnimPoint.y);
      }
    });
    yBtn.setDuration(500);
    AnimatorSet as = new AnimatorSet();
    as.play(y).with(yReceivedCredit).with(yBtn).with(oa).with(oa1).with(oa2);
    as.addListener(new Animator.AnimatorListener() {
      public void onAnimationStart(Animator animation) {
      }

      public void onAnimationRepeat(Animator animation) {
      }

      public void onAnimationEnd(Animator animation) {
        if (mAnimatorEndListener != null) {
          mAnimatorEndListener.onEnd();
        }
      }

      public void onAnimationCancel(Animator animation) {
      }
    });
    as.start();
  }

  /**
   * The order matters: the layout must be set before views are found, and the views before
   * listeners attach and animations read them. mBtnMessage is still null here, so initBtnMessage
   * takes effect only when show() calls it again.
   */
  private void init() {
    setContentView(R.layout.credit_result_dialog_layout);
    initView();
    initListener();
    checkMemoryWithStart();
    initBtnMessage();
  }

  /**
   * A null or empty message leaves the layout's own button text in place.
   */
  private void initBtnMessage() {
    if (!TextUtils.isEmpty(this.mBtnMessage)) {
      this.mButtonGet.setText(this.mBtnMessage);
    }
  }

  /**
   * Runs in the constructor, before any setter can be called, so the field is always null here and
   * receives the dismiss default.
   */
  private void initListener() {
    if (this.mOnClickListener == null) {
      this.mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
          dismiss();
        }
      };
    }
    // The action listener runs before the click listener, which dismisses unless one was set.
    this.mButtonGet.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (onActionListener != null) {
          onActionListener.onAction();
        }
        mOnClickListener.onClick(v);
      }
    });
    // The close row only dismisses; it calls neither the action listener nor the click listener.
    this.mLinearLayoutClose.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * With the pivot at the bottom centre, the cover swings about its lower edge from folded back at
   * -160 degrees to flat at 0 over one second.
   */
  private void openRedEnvelope() {
    final ViewParent parent = this.mRedEnvelopeCover.getParent();
    this.mRedEnvelopeCover.setPivotX(this.mRedEnvelopeCover.getWidth() / 2.0f);
    this.mRedEnvelopeCover.setPivotY(this.mRedEnvelopeCover.getHeight());
    ObjectAnimator oa = ObjectAnimator.ofFloat(this.mRedEnvelopeCover, "rotationX", -160.0f, 0.0f);
    oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        // Once the cover passes -90 degrees, edge-on, the siblings are restacked. Each
        // bringChildToFront puts its view on top, so the stack ends body2, card, left gold, right
        // gold, body1, which places the card between the two body layers. These views must share
        // the cover's parent.
        if ((float) animation.getAnimatedValue() >= -90.0f && isOpenRedEnvelope) {
          isOpenRedEnvelope = false;
          parent.bringChildToFront(mRedEnvelopeBody2);
          parent.bringChildToFront(mCardCredit);
          parent.bringChildToFront(mGoldLeft);
          parent.bringChildToFront(mGoldRight);
          parent.bringChildToFront(mRedEnvelopeBody1);
          // The card rise, description bob and fade-in are started from a post instead of inside
          // this update callback, and the card becomes visible as it starts rising.
          mCardCredit.post(new Runnable() {
            public void run() {
              startCardTranslationRotate(mCardCredit);
              mCardCredit.setVisibility(View.VISIBLE);
              startCreditDescAni();
              fadeInAnimator();
            }
          });
        }
      }
    });
    oa.setDuration(1000);
    oa.start();
  }

  /**
   * Posted so the cover has its measured size before the pivot uses getWidth and getHeight, which
   * are 0 before layout. The cover is set here to -160 degrees, the same value openRedEnvelope
   * animates from, so it does not jump when that runs.
   */
  private void startAllAnimator() {
    this.mCardCredit.post(new Runnable() {
      public void run() {
        ViewParent parent = mRedEnvelopeCover.getParent();
        parent.bringChildToFront(mRedEnvelopeCover);
        mRedEnvelopeCover.setPivotX(mRedEnvelopeCover.getWidth() / 2.0f);
        mRedEnvelopeCover.setPivotY(mRedEnvelopeCover.getHeight());
        mRedEnvelopeCover.setRotationX(-160.0f);
        startScaleAnimator();
      }
    });
  }

  /**
   * The card starts half its measured height below its rest position, overshoots a quarter height
   * above and then settles: with y 300 and height 200, that is 400, 250, 300. The fractions use
   * integer division on the measured height.
   */
  private void startCardTranslationRotate(final View vCard) {
    AnimPoint animStartPoint = new AnimPoint(vCard.getX(), vCard.getY() + vCard.getMeasuredHeight() / 2);
    AnimPoint animMidPoint = new AnimPoint(vCard.getX(), vCard.getY() - vCard.getMeasuredHeight() / 4);
    final AnimPoint animEndPoint = new AnimPoint(vCard.getX(), vCard.getY());
    ValueAnimator yCard = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animMidPoint, animEndPoint);
    yCard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        vCard.setX(curAnimPoint.x);
        vCard.setY(curAnimPoint.y);
        // This first becomes true when the card reaches its rest y on the way up to the overshoot,
        // so the fireworks start once, before the card settles.
        if (curAnimPoint.y <= animEndPoint.y && isOpenCard) {
          isOpenCard = false;
          mFireworksLayout.playFireworks();
        }
      }
    });
    yCard.setDuration(500);
    // The gold pieces follow the same rise, overshoot and settle path with their own fractions:
    // the left starts a third of its height below and overshoots two thirds above, and the right
    // uses two thirds both ways.
    animStartPoint = new AnimPoint(this.mGoldLeft.getX(), this.mGoldLeft.getY() + this.mGoldLeft.getMeasuredHeight() / 3);
    animMidPoint = new AnimPoint(this.mGoldLeft.getX(), this.mGoldLeft.getY() - this.mGoldLeft.getMeasuredHeight() * 2 / 3);
    AnimPoint animEndPointLeft = new AnimPoint(this.mGoldLeft.getX(), this.mGoldLeft.getY());
    ValueAnimator yGoldLeft = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animMidPoint, animEndPointLeft);
    yGoldLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        mGoldLeft.setX(curAnimPoint.x);
        mGoldLeft.setY(curAnimPoint.y);
      }
    });
    yGoldLeft.setDuration(500);
    animStartPoint = new AnimPoint(this.mGoldRight.getX(), this.mGoldRight.getY() + this.mGoldRight.getMeasuredHeight() * 2 / 3);
    animMidPoint = new AnimPoint(this.mGoldRight.getX(), this.mGoldRight.getY() - this.mGoldRight.getMeasuredHeight() * 2 / 3);
    AnimPoint animEndPointRight = new AnimPoint(this.mGoldRight.getX(), this.mGoldRight.getY());
    ValueAnimator yGoldRight = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animMidPoint, animEndPointRight);
    yGoldRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        mGoldRight.setX(curAnimPoint.x);
        mGoldRight.setY(curAnimPoint.y);
      }
    });
    yGoldRight.setDuration(500);
    ObjectAnimator oa = ObjectAnimator.ofFloat(vCard, "rotation", -20.0f, 0.0f);
    oa.setDuration(200);
    AnimatorSet as = new AnimatorSet();
    // Card, tilt and left gold start together, and the right gold starts 100 ms after the set
    // does. The tilt from -20 degrees lasts 200 ms, inside the 500 ms rise.
    as.play(yCard).with(oa).with(yGoldLeft);
    as.play(yGoldRight).after(100);
    as.start();
  }

  /**
   * Bobs the credit description 40 pixels down and back over one second; the path ends on its
   * start point, so the view's position is unchanged afterward.
   */
  private void startCreditDescAni() {
    AnimPoint animStartPoint = new AnimPoint(this.mCreditDesc.getX(), this.mCreditDesc.getY());
    AnimPoint animMidPoint = new AnimPoint(this.mCreditDesc.getX(), this.mCreditDesc.getY() + 40.0f);
    ValueAnimator y = ValueAnimator.ofObject(new FireworkPointEvaluator(), animStartPoint, animMidPoint, animStartPoint);
    y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      public void onAnimationUpdate(ValueAnimator animation) {
        AnimPoint curAnimPoint = (AnimPoint) animation.getAnimatedValue();
        mCreditDesc.setX(curAnimPoint.x);
        mCreditDesc.setY(curAnimPoint.y);
      }
    });
    y.setDuration(1000);
    y.start();
  }

  /**
   * The container grows from zero scale over 400 ms and is marked visible at the end, which then
   * opens the envelope.
   */
  private void startScaleAnimator() {
    ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(this.mRelativeLayoutRedPackage, "scaleX", 0.0f, 1.0f);
    ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(this.mRelativeLayoutRedPackage, "scaleY", 0.0f, 1.0f);
    AnimatorSet as = new AnimatorSet();
    as.addListener(new AnimatorListenerAdapter() {
      public void onAnimationEnd(Animator animation) {
        mRelativeLayoutRedPackage.setVisibility(View.VISIBLE);
        openRedEnvelope();
      }
    });
    as.playTogether(oaScaleX, oaScaleY);
    as.setDuration(400);
    as.start();
  }

  /**
   * Runs on each show(), so setter calls made after show() appear only on the next show. A null or
   * empty credit or message hides that text view, nothing here shows it again, and the close row
   * is only ever made visible.
   */
  private void updateViewInfo() {
    if (!TextUtils.isEmpty(this.mTitle)) {
      this.mDescription.setText(this.mTitle);
    } else {
      // Without a title, the default success string from resources is used.
      this.mDescription.setText(getContext().getString(R.string.credit_dialog_message_success));
    }
    if (TextUtils.isEmpty(this.mCurrentCredits)) {
      this.mCredit.setVisibility(View.GONE);
    }
    this.mCredit.setText(this.mCurrentCredits);
    if (TextUtils.isEmpty(this.mMessageStr)) {
      this.mReceivedCredits.setVisibility(View.GONE);
    }
    this.mReceivedCredits.setText(this.mMessageStr);
    if (this.isShowCloseBtn) {
      this.mLinearLayoutClose.setVisibility(View.VISIBLE);
    }
    initBtnMessage();
  }

  public void initView() {
    this.mRelativeLayoutRedPackage = findViewById(R.id.rl_red_package);
    this.mRedEnvelopeCover = findViewById(R.id.red_envelope_cover);
    this.mRedEnvelopeBody1 = findViewById(R.id.red_envelope_body1);
    this.mRedEnvelopeBody2 = findViewById(R.id.red_envelope_body2);
    this.mCardCredit = findViewById(R.id.relativelayout_card_credit);
    this.mGoldLeft = findViewById(R.id.credits_gold_left);
    this.mGoldRight = findViewById(R.id.credits_gold_right);
    this.mCreditDesc = findViewById(R.id.credit_desp);
    this.mCredit = findViewById(R.id.credit);
    this.mReceivedCredits = findViewById(R.id.received_credits);
    this.mDescription = findViewById(R.id.tv_description);
    this.mLlOptionBtn = findViewById(R.id.ll_option_btn);
    this.mButtonGet = findViewById(R.id.btn_credit_get);
    this.mFireworksLayout = findViewById(R.id.fire_works_Layout);
    this.mLinearLayoutClose = findViewById(R.id.ll_dialog_close);
  }

  public void setAnimatorEndListener(AnimatorEndListener animatorEndListener) {
    this.mAnimatorEndListener = animatorEndListener;
  }

  public void setBtnMessage(String btnMessage) {
    this.mBtnMessage = btnMessage;
  }

  /**
   * Setters only store values and show() applies them; this overload also sets the title, while
   * the two-argument one leaves it as it was.
   */
  public void setCurrentDisplayInfo(String title, String credits, Spanned message) {
    this.mTitle = title;
    this.mCurrentCredits = credits;
    this.mMessageStr = message;
  }

  public void setCurrentDisplayInfo(String credits, Spanned message) {
    this.mCurrentCredits = credits;
    this.mMessageStr = message;
  }

  /**
   * Besides the text, this replaces the button's click listener, which dismisses by default.
   */
  public void setCurrentDisplayInfo(String credits, Spanned message, View.OnClickListener clickListener) {
    this.mCurrentCredits = credits;
    this.mMessageStr = message;
    this.mOnClickListener = clickListener;
  }

  public void setOnActionListener(ActionListener actionListener) {
    this.onActionListener = actionListener;
  }

  public void setTitle(String title) {
    this.mTitle = title;
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.mOnClickListener = onClickListener;
  }

  /**
   * The animations were already scheduled from the constructor; this only refreshes the texts
   * before showing.
   */
  @Override
  public void show() {
    updateViewInfo();
    super.show();
  }

  public void toggleCloseView(boolean isToggleCloseView) {
  }

  public void toggleStartVpnBtn(boolean isToggle) {
  }

  /**
   * Called on each main button click, just before the click listener.
   */
  public interface ActionListener {
    void onAction();
  }

  /**
   * Called once the closing fade-in set ends, or after the low-memory shortcut shows the final
   * state.
   */
  public interface AnimatorEndListener {
    void onEnd();
  }
}
