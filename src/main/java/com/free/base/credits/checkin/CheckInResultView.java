/*
 * Plays the check-in reward animation. A red envelope scales in and its cover flips open. The
 * credit card and two gem views then pop up out of it, followed by fireworks, a bobbing credit
 * label and a fading description. show starts a chain in which each stage starts the next:
 * prepareEnvelope posts the setup, scaleEnvelopeIn runs for 400 ms, and its end starts
 * playEnvelopeOpen. When the cover passes -90°, a posted runnable starts the card, credit-label
 * and description animations together. The card animation fires the fireworks, and the end of the
 * description animation reports to the listener given to show, which under low memory is called at
 * once with nothing played.
 */
package com.free.base.credits.checkin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.base.R;
import com.free.base.credits.dialog.CreditsResultDialog;
import com.free.base.util.MemoryUtils;
import com.free.base.view.fireworks.AnimPoint;
import com.free.base.view.fireworks.FireworkPointEvaluator;
import com.free.base.view.fireworks.FireworksLayout;

/**
 * 签到结果页动画显示
 * 通用结果页（包括红包动画+积分底板+烟花动画）
 */
public class CheckInResultView extends RelativeLayout {

    /**
     * The envelope container is scaled as a whole; the cover and the two body views are restacked
     * against the card and gems while the cover opens.
     */
    private View redPackageView;
    private View envelopeCover;
    private View envelopeBody1;
    private View envelopeBody2;
    private View goldLeftView;
    private View goldRightView;
    private View cardView;
    private View creditDescView;
    private TextView descriptionView;
    private FireworksLayout fireworksLayout;
    private TextView creditText;

    /**
     * Set by show and called when the description animation ends, or directly from show when
     * memory is low.
     */
    private CreditsResultDialog.AnimatorEndListener listener;

    /**
     * Each flag lets one action run once from an update callback that fires on every frame; show
     * sets both back to true.
     */
    private boolean fireworksPending = true;
    private boolean cardPending = true;

    private Context context = null;

    public CheckInResultView(Context context) {
        super(context);
        init(context, null);
    }

    public CheckInResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckInResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflation happens in the constructor, so every view field is set before show can run.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        initViews();
    }

    /**
     * 弹出底板（积分）
     */
    private void playCardPopAnimation(final View cardView) {
        // Keyframes rise, overshoot, then settle. Example: a card 200 px tall at y 100 starts at y
        // 200, passes y 50 at the halfway point, and ends back at y 100.
        AnimPoint startPosition = new AnimPoint(cardView.getX(), cardView.getY() + cardView.getMeasuredHeight() / 2);
        final AnimPoint endPosition = new AnimPoint(cardView.getX(), cardView.getY());

        final ValueAnimator animator = ValueAnimator.ofObject(new FireworkPointEvaluator(), startPosition, new AnimPoint(cardView.getX(), cardView.getY() - cardView.getMeasuredHeight() / 4), endPosition);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimPoint point = (AnimPoint) animation.getAnimatedValue();
                cardView.setX(point.x);
                cardView.setY(point.y);

                // True on the first frame whose y is at or above the resting position, which is
                // before the overshoot peak.
                if (point.y <= endPosition.y && fireworksPending) {
                    fireworksPending = false;
                    fireworksLayout.playFireworks();
                }
            }
        });

        animator.setDuration(500);

        //左边的宝石
        AnimPoint goldStartPositionLeft = new AnimPoint(goldLeftView.getX(), goldLeftView.getY() + goldLeftView.getMeasuredHeight() * 1 / 3);
        final AnimPoint goldEndPositionLeft = new AnimPoint(goldLeftView.getX(), goldLeftView.getY());
        // The left gem starts a third of its height below rest, overshoots two thirds of its
        // height above it, then settles; e.g. height 90 at y 0 gives 30, -60, 0.
        final ValueAnimator animatorLeft = ValueAnimator.ofObject(new FireworkPointEvaluator(), goldStartPositionLeft, new AnimPoint(goldLeftView.getX(), goldLeftView.getY() - goldLeftView.getMeasuredHeight() * 2 / 3), goldEndPositionLeft);
        animatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimPoint point = (AnimPoint) animation.getAnimatedValue();
                goldLeftView.setX(point.x);
                goldLeftView.setY(point.y);
            }
        });

        animatorLeft.setDuration(500);

        //右边的宝石
        AnimPoint goldStartPositionRight = new AnimPoint(goldRightView.getX(), goldRightView.getY() + goldRightView.getMeasuredHeight() * 2 / 3);
        final AnimPoint goldEndPositionRight = new AnimPoint(goldRightView.getX(), goldRightView.getY());
        // The right gem starts lower than the left one, two thirds of its height below rest, with
        // the same overshoot.
        final ValueAnimator animatorRight = ValueAnimator.ofObject(new FireworkPointEvaluator(), goldStartPositionRight, new AnimPoint(goldRightView.getX(), goldRightView.getY() - goldRightView.getMeasuredHeight() * 2 / 3), goldEndPositionRight);
        animatorRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimPoint point = (AnimPoint) animation.getAnimatedValue();
                goldRightView.setX(point.x);
                goldRightView.setY(point.y);
            }
        });

        animatorRight.setDuration(500);

        // The tilt settles in 200 ms, well before the 500 ms rise ends.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(cardView, "rotation", -20.0f, 0.0f);
        rotationAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        // The card rise, tilt and left gem start together; the right gem starts 100 ms after the
        // set begins.
        set.play(animator).with(rotationAnimator).with(animatorLeft);
        set.play(animatorRight).after(100);

        set.start();
    }

    /**
     * 信息文本描述动画
     */
    private void playDescriptionFade() {
        // The description slides from the fireworks layout's y down to its own laid-out y while
        // fading in, both over 500 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(descriptionView, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(500);

        AnimPoint startPositionLeft = new AnimPoint(descriptionView.getX(), fireworksLayout.getY());
        final AnimPoint endPositionLeft = new AnimPoint(descriptionView.getX(), (descriptionView.getY()));

        final ValueAnimator animatorLeft = ValueAnimator.ofObject(new FireworkPointEvaluator(), startPositionLeft, endPositionLeft);
        animatorLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimPoint point = (AnimPoint) animation.getAnimatedValue();
                descriptionView.setX(point.x);
                descriptionView.setY(point.y);
            }
        });

        animatorLeft.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(animatorLeft).with(alphaAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This end callback is the only place in the animated path that reports completion
                // to the caller.
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        set.start();
    }

    private void initViews() {
        // Inflates into this view, so every findViewById below searches the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.check_in_credit_result_view, this);
        redPackageView = findViewById(R.id.rl_red_package);
        envelopeCover = findViewById(R.id.red_envelope_cover);
        envelopeBody1 = findViewById(R.id.red_envelope_body1);
        envelopeBody2 = findViewById(R.id.red_envelope_body2);
        cardView = findViewById(R.id.relativelayout_card_credit);
        goldLeftView = findViewById(R.id.credits_gold_left);
        goldRightView = findViewById(R.id.credits_gold_right);
        creditDescView = findViewById(R.id.credit_desp);
        creditText = findViewById(R.id.credit);
        descriptionView = findViewById(R.id.tv_description);
        fireworksLayout = findViewById(R.id.fire_works_Layout);
    }

    private void playEnvelopeOpen() {

        // The restacking below goes through the cover's parent, so the card, gems and body views
        // must share that parent.
        final ViewParent parent = envelopeCover.getParent();
        //打开红包

        envelopeCover.setPivotX(envelopeCover.getWidth() / 2.0f);
        envelopeCover.setPivotY(envelopeCover.getHeight());
        // The pivot at the bottom centre makes the cover swing about its lower edge, from the
        // -160° set in prepareEnvelope back to flat.
        ObjectAnimator animator = ObjectAnimator.ofFloat(envelopeCover, "rotationX", -160.0f, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (Float) animation.getAnimatedValue();

                // At -90° the cover is edge-on. Each later bringChildToFront call lands on top, so
                // the final order from the top is body1, right gem, left gem, card, body2, with
                // the cover below all of them.
                if (current >= -90.0f && cardPending) {
                    cardPending = false;
                    parent.bringChildToFront(envelopeBody2);
                    parent.bringChildToFront(cardView);
                    parent.bringChildToFront(goldLeftView);
                    parent.bringChildToFront(goldRightView);
                    parent.bringChildToFront(envelopeBody1);
                    // Posted so the pop animations start on a later message, after the restacking
                    // from this frame.
                    cardView.post(new Runnable() {
                        @Override
                        public void run() {
                            playCardPopAnimation(cardView);
                            cardView.setVisibility(View.VISIBLE);
                            animateCreditDesc();
                            playDescriptionFade();
                        }
                    });
                }
            }
        });
        animator.setDuration(1000);
        animator.start();

    }

    private void prepareEnvelope() {
        //红包初始化
        cardView.post(new Runnable() {
            @Override
            public void run() {

                // The cover is put on top and folded to -160°, the same angle playEnvelopeOpen
                // animates from, before the envelope scales in.
                envelopeCover.getParent().bringChildToFront(envelopeCover);
                //执行动画开场
                envelopeCover.setPivotX(envelopeCover.getWidth() / 2.0f);
                envelopeCover.setPivotY(envelopeCover.getHeight());
                envelopeCover.setRotationX(-160.0f);

                scaleEnvelopeIn();
            }
        });
    }

    /**
     * 积分描述上下浮动
     */
    private void animateCreditDesc(){
        // Keyframes go down 40 px and back to the start over 1000 ms.
        AnimPoint startFirstPoint = new AnimPoint(creditDescView.getX(), creditDescView.getY());
        final AnimPoint endFirstPoint = new AnimPoint(creditDescView.getX(), creditDescView.getY()+40);

        ValueAnimator creditDescAnimation = ValueAnimator.ofObject(new FireworkPointEvaluator(),startFirstPoint ,endFirstPoint,startFirstPoint);
        creditDescAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimPoint point = (AnimPoint) animation.getAnimatedValue();
                creditDescView.setX(point.x);
                creditDescView.setY(point.y);
            }
        });
        creditDescAnimation.setDuration(1000);
        creditDescAnimation.start();

    }


    private void scaleEnvelopeIn() {
        //缩放动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(redPackageView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(redPackageView, "scaleY", 0.0f, 1.0f);

        // The envelope grows from zero to full size on both axes in 400 ms; the cover only starts
        // to open once this ends.
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                redPackageView.setVisibility(VISIBLE);
                playEnvelopeOpen();
            }
        });
        scaleSet.playTogether(animatorX, animatorY);
        scaleSet.setDuration(400);
        scaleSet.start();

    }

    /**
     * Makes the envelope and card visible and the description opaque. It leaves the pending flags
     * and view positions unchanged.
     */
    public void resetViews() {
        redPackageView.clearAnimation();
        cardView.clearAnimation();
        redPackageView.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        descriptionView.setAlpha(1.0f);
    }

    /**
     * The pending flags are re-armed before each run so the fireworks and card stage can fire
     * again.
     */
    public void show(CreditsResultDialog.AnimatorEndListener listener){
        if(MemoryUtils.isLowMemory()){
            if(listener != null){
                listener.onEnd();
            }
            return;
        }else{
            this.listener = listener;
            fireworksPending = true;
            cardPending = true;
            prepareEnvelope();
        }
    }

    /**
     * Sets only the text; it starts no animation.
     */
    public void setCredit(String credit) {
        creditText.setText(credit);
    }
}
