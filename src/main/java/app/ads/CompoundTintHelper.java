/*
 * Sets button drawables and tint on compound buttons and checked text views, and in its other
 * setup registers a global-layout callback on an activity's decor view and on a target view. The
 * fields serve two roles. With the TextView constructor, tintList holds a ColorStateList and
 * hostActivity holds a PorterDuff.Mode, and both apply methods read them. With the activity
 * constructor, tintList holds the qg_2 callback, hostActivity holds the Activity, and hasTintList
 * records that attachLayoutListener has already run. The apply methods change nothing unless
 * hasTintList or hasTintMode has been set true.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.task.AdsServices;

import attrs.BiometricAuthenticator;

import com.google.android.gms.internal.ads.Xe_2;
import com.google.android.gms.internal.ads.db_2;
import com.google.android.gms.internal.ads.qg_2;

import compat.SdkStorageHolder;

import java.lang.ref.WeakReference;

import utils.FileUtils;

import widget.DrawableUtils;
import widget.TintedCheckedTextView;

public final class CompoundTintHelper {
    public final View target;
    /**
     * Holds either the ColorStateList used by the apply methods or the layout callback, depending
     * on the constructor. Each cast assumes the matching kind.
     */
    public Object tintList;

    /**
     * Holds either the Activity whose decor view gets the callback, or the PorterDuff.Mode the
     * apply methods pass to setTintMode.
     */
    public Object hostActivity;

    /**
     * In the activity role this is also the once-only guard that attachLayoutListener sets after
     * registering.
     */
    public boolean hasTintList;
    public boolean hasTintMode;
    public boolean initialized;

    public CompoundTintHelper(Activity activity, qg_2 targetView, qg_2 compoundTintCallback) {
        hostActivity = activity;
        target = targetView;
        tintList = compoundTintCallback;
    }

    public CompoundTintHelper(TextView textView) {
        tintList = null;
        hostActivity = null;
        hasTintList = false;
        hasTintMode = false;
        target = textView;
    }

    /**
     * Assumes target is a CompoundButton. The button drawable comes from attribute index 1,
     * falling back to index 0 when index 1 is absent, zero or not found as a resource. Indices 2
     * and 3 then supply the button tint list and tint mode.
     */
    public void loadAttributes(AttributeSet set, int defStyleAttr) {
        CompoundButton compoundButton = (CompoundButton) target;
        Context context = compoundButton.getContext();
        int[] attrs = styleable.Styleables.COMPOUND_BUTTON;
        BiometricAuthenticator tintArray = BiometricAuthenticator.obtain(context, set, attrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) tintArray.array;
        SdkStorageHolder.saveAttributeData(compoundButton, compoundButton.getContext(), attrs, set, (TypedArray) tintArray.array, defStyleAttr);
        try {
            int resourceId;
            // A successful load from index 1 breaks out of this block, which skips the index-0
            // fallback. A NotFoundException drops through to the fallback instead.
            drawableSet:
            {
                if (typedArray.hasValue(1)) {
                    resourceId = typedArray.getResourceId(1, 0);
                    if (resourceId != 0) {
                        try {
                            compoundButton.setButtonDrawable(FileUtils.loadDrawable(resourceId, compoundButton.getContext()));
                            break drawableSet;
                        } catch (Resources.NotFoundException unused) {
                        }
                    }
                }
                if (typedArray.hasValue(0)) {
                    resourceId = typedArray.getResourceId(0, 0);
                    if (resourceId != 0) {
                        compoundButton.setButtonDrawable(FileUtils.loadDrawable(resourceId, compoundButton.getContext()));
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(tintArray.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                compoundButton.setButtonTintMode(DrawableUtils.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even when a drawable load throws.
            tintArray.recycle();
        }
    }

    /**
     * Assumes target is a CompoundButton. mutate() keeps the tint from reaching other views that
     * share the drawable's constant state. Re-applying the view's drawable state keeps a stateful
     * drawable showing the current checked or pressed look. Setting the drawable back makes the
     * button use the changed instance.
     */
    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) target;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null && (hasTintList || hasTintMode)) {
            buttonDrawable = buttonDrawable.mutate();
            if (hasTintList) {
                buttonDrawable.setTintList((ColorStateList) tintList);
            }

            if (hasTintMode) {
                buttonDrawable.setTintMode((PorterDuff.Mode) hostActivity);
            }

            if (buttonDrawable.isStateful()) {
                buttonDrawable.setState(compoundButton.getDrawableState());
            }

            compoundButton.setButtonDrawable(buttonDrawable);
        }
    }

    /**
     * Does the same steps as applyButtonTint, but for the check mark of a TintedCheckedTextView.
     */
    public void applyCheckMarkTint() {
        TintedCheckedTextView checkedTextView = (TintedCheckedTextView) target;
        Drawable checkMarkDrawable = checkedTextView.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (hasTintList || hasTintMode)) {
            checkMarkDrawable = checkMarkDrawable.mutate();
            if (hasTintList) {
                checkMarkDrawable.setTintList((ColorStateList) tintList);
            }
            if (hasTintMode) {
                checkMarkDrawable.setTintMode((PorterDuff.Mode) hostActivity);
            }
            if (checkMarkDrawable.isStateful()) {
                checkMarkDrawable.setState(checkedTextView.getDrawableState());
            }
            checkedTextView.setCheckMarkDrawable(checkMarkDrawable);
        }
    }

    /**
     * Registers the callback at most once per helper. It goes on the decor view's observer only
     * when the activity, its window and its decor view all exist, and through Xe_2 on the target
     * view's observer only when that observer is alive. Setting hasTintList at the end turns later
     * calls into no-ops.
     */
    public void attachLayoutListener() {
        ViewTreeObserver viewTreeObserver;
        View decorView;
        qg_2 compoundTintCallback = (qg_2) tintList;
        if (!hasTintList) {
            Activity activity = (Activity) hostActivity;
            if (activity == null) {
                viewTreeObserver = null;
            } else {
                Window window = activity.getWindow();
                if (!(window == null || (decorView = window.getDecorView()) == null)) {
                    viewTreeObserver = decorView.getViewTreeObserver();
                } else {
                    viewTreeObserver = null;
                }
            }
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(compoundTintCallback);
            }
            qg_2 targetView = (qg_2) target;
            db_2 db = AdsServices.INSTANCE.viewHelper;
            Xe_2 observerHelper = new Xe_2(targetView, compoundTintCallback);
            // Xe_2 holds the view through a WeakReference. A cleared reference, or a dead
            // observer, means this second registration is skipped.
            View view = (View) ((WeakReference) observerHelper.a).get();
            ViewTreeObserver aliveObserver = null;
            if (view != null) {
                ViewTreeObserver viewObserver = view.getViewTreeObserver();
                if (viewObserver != null && viewObserver.isAlive()) {
                    aliveObserver = viewObserver;
                }
            }
            if (aliveObserver != null) {
                observerHelper.m1(aliveObserver);
            }
            hasTintList = true;
        }
    }
}
