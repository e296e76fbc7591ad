// Stand-in for popup.base.BasePopup (an in-house module, not in the tree nor on any registry): a
// full-width PopupWindow whose content view (from createContentView()) sits in a FrameLayout mask.
// showPopup(x, y) shows it at (x, y) from the top of the activity's window; a touch on the mask
// outside the content dismisses it when setDismissOnOutsideTouch(true). The show/dismiss animations
// play on the content view.
package popup.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopup extends PopupWindow {

    private static final int DEFAULT_MASK_COLOR = 0x99000000;
    private static final int ANIMATION_DURATION = 200;

    private final Context context;
    private final FrameLayout maskView;
    private final View popupContentView;
    private boolean dismissOnOutsideTouch;
    private boolean dismissing;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        maskView = new FrameLayout(context);
        maskView.setBackgroundColor(DEFAULT_MASK_COLOR);
        popupContentView = createContentView();
        maskView.addView(popupContentView);
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && dismissOnOutsideTouch) {
                    Rect bounds = new Rect();
                    popupContentView.getHitRect(bounds);
                    if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        setContentView(maskView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View createContentView();

    /** Inflates a layout for the content; its layout params are the mask's FrameLayout params. */
    public View inflateView(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, maskView, false);
    }

    public Context getContext() {
        return context;
    }

    public void setMaskColorRes(int colorRes) {
        maskView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    public void setBackgroundColorRes(int colorRes) {
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, colorRes)));
    }

    public void setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
    }

    /** Shows the popup offset by (x, y) from the top left of the activity's window. */
    public void showPopup(int x, int y) {
        if (isShowing()) {
            return;
        }
        dismissing = false;
        View parent = ((Activity) context).getWindow().getDecorView();
        popupContentView.clearAnimation();
        showAtLocation(parent, Gravity.TOP | Gravity.START, x, y);
        Animation animation = createShowAnimation();
        if (animation != null) {
            popupContentView.startAnimation(animation);
        }
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void dismissPopup() {
        dismiss();
    }

    @Override
    public void dismiss() {
        if (!isShowing() || dismissing) {
            return;
        }
        Animation animation = createDismissAnimation();
        if (animation == null) {
            super.dismiss();
            return;
        }
        dismissing = true;
        popupContentView.startAnimation(animation);
        // Closed after the animation's duration rather than from its end callback, which only comes
        // when the content is drawn.
        popupContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissing = false;
                BasePopup.super.dismiss();
            }
        }, animation.getDuration());
    }

    protected Animation createShowAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    protected Animation createDismissAnimation() {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
