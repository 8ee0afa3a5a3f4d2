/*
 * Builds Android dialogs from a fluent builder and ties their lifetime to the host Activity. A
 * BaseBuilder subclass collects window, background, content, view-binding and listener settings.
 * create() hands the builder to a dialog, which keeps the same object as its params. When the
 * dialog's onCreate runs, applyParams turns those settings into window attributes, content and
 * listeners. After that, observeActivityLifecycle dismisses the dialog when its Activity is
 * destroyed. show, hide and dismiss do nothing while the Activity is missing, finishing or
 * destroyed, and findViewById caches lookups by id.
 */
package com.lanvavik.spoon.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.lanvavik.spoon.R;
import com.lanvavik.zero.common.util.SparseArrayIteratorsKt;
import com.lanvavik.zero.common.util.activitymanger.ActivityManager2;
import com.lanvavik.zero.common.util.activitymanger.ActivityRefCallback;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.SoftReference;

/**
 * The two type parameters refer to each other, so builder setters return the concrete builder type
 * and callbacks receive the concrete dialog type without casts at the call site.
 */
public class BaseDialog2<SubBuilder extends BaseDialog2.BaseBuilder<SubBuilder, SubDialog>,
        SubDialog extends BaseDialog2<SubBuilder, SubDialog>> extends AppCompatDialog {
    /**
     * Set only in applyParams when a ViewBindingFactory was given; it stays null otherwise.
     */
    @Nullable
    protected ViewBinding binding;
    /**
     * Used for hosts that are not AppCompatActivity; at most one of this and lifecycleObserver is
     * registered at a time.
     */
    private ActivityRefCallback.EmptyActivityRefCallback activityCallback;
    private LifecycleEventObserver lifecycleObserver;
    /**
     * Created lazily by findViewById and emptied only by clearViewCache, so views cached before
     * the content changes stay cached.
     */
    private SparseArray<View> viewCache;
    /**
     * Mirrors the value passed to setCancelable so onTouchEvent can read it.
     */
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside;
    /**
     * The builder itself, not a copy: setters called on it after create() but before onCreate
     * still take effect, and applyParams writes resolved values back into it.
     */
    private final BaseBuilder<SubBuilder, SubDialog> params;

    /**
     * A theme of 0 means none was chosen, and the default no-padding alert theme is used instead.
     */
    @SuppressWarnings("unchecked")
    protected BaseDialog2(final @NonNull Context mContext,
                          final @NonNull BaseBuilder<SubBuilder, SubDialog> params) {
        super(mContext, params.theme == 0 ? R.style.BaseAlertDialogTheme_NoPadding : params.theme);
        this.params = params;
    }

    private boolean shouldCancelOnTouch(Context context, MotionEvent event) {
        return this.cancelOnTouchOutside && this.isOutsideTouch(context, event);
    }

    private boolean isOutsideTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && this.isOutsideBounds(context, event) || event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }

    /**
     * Treats a touch as outside when it lies more than the window touch slop beyond the decor
     * view's edges in dialog-local coordinates.
     */
    private boolean isOutsideBounds(Context context, MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decor = this.getWindow().getDecorView();
        if (decor == null) {
            return false;
        } else {
            // Example: with width 600 and slop 16, x = 610 counts as inside and x = 620 counts as
            // outside, since 620 > 616; negative coordinates are checked against -16 the same way.
            return x < -slop || y < -slop || x > decor.getWidth() + slop || y > decor.getHeight() + slop;
        }
    }

    /**
     * Runs once from onCreate and applies settings in a fixed order: window geometry, background,
     * dim and flags, input and animation, content, view binders, click listeners, dialog
     * listeners, then the initializer last so it sees the finished dialog.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyParams() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (this.params.gravity != 0) {
            lp.gravity = this.params.gravity;
        }

        ViewGroup.LayoutParams windowLayoutParams = this.params.layoutParams;
        if (windowLayoutParams != null) {
            lp.width = windowLayoutParams.width;
            lp.height = windowLayoutParams.height;
        }

        // A drawable resource is resolved first and replaces any drawable set directly, so the
        // resource wins when both are given.
        if (this.params.backgroundDrawableRes != 0) {
            this.params.backgroundDrawable = ContextCompat.getDrawable(this.getContext(), this.params.backgroundDrawableRes);
        }

        // Clearing the resource id keeps a later pass from reloading the drawable over the
        // resolved one.
        if (this.params.backgroundDrawable != null) {
            this.params.backgroundDrawableRes = 0;
            this.getWindow().setBackgroundDrawable(this.params.backgroundDrawable);
        }

        // A colour resource overrides any raw colour and counts as explicitly set, so it applies
        // even if it resolves to -1.
        if (this.params.backgroundColorRes != 0) {
            this.params.backgroundColor = ContextCompat.getColor(this.getContext(), this.params.backgroundColorRes);
            this.params.backgroundColorSet = true;
        }

        // -1 marks "unset" unless a colour was explicitly set, so opaque white (0xFFFFFFFF),
        // whether raw or from a resource, is still applied.
        if (this.params.backgroundColor != -1 || this.params.backgroundColorSet) {
            Drawable drawable = this.params.backgroundDrawable;
            // When the background is already a ColorDrawable it is mutated and recoloured, so
            // other users of the same drawable state keep their colour; any other drawable is
            // replaced by a plain ColorDrawable, meaning a colour always beats a drawable.
            if (drawable instanceof ColorDrawable) {
                ((ColorDrawable)drawable.mutate()).setColor(this.params.backgroundColor);
            } else {
                this.params.backgroundDrawable = new ColorDrawable(this.params.backgroundColor);
            }

            this.params.backgroundColorRes = 0;
            this.params.backgroundDrawableRes = 0;
            this.getWindow().setBackgroundDrawable(this.params.backgroundDrawable);
        }

        // Bit 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; a dimAmount of -1 keeps whatever
        // amount the theme already gave the window.
        if (this.params.dimEnabled) {
            lp.flags |= 2;
            lp.dimAmount = this.params.dimAmount == -1.0F ? lp.dimAmount : this.params.dimAmount;
        } else {
            // -3 is ~2 in two's complement, so this clears only the dim-behind bit and leaves the
            // other flags alone.
            lp.flags &= -3;
        }

        if (this.params.windowFlags != 0) {
            lp.flags |= this.params.windowFlags;
        }

        // Clear flags are applied after windowFlags, so a flag named in both ends up cleared.
        if (this.params.clearFlags != 0) {
            lp.flags &= ~this.params.clearFlags;
        }

        // Attributes are written back before the soft input mode and animations are set, because
        // those calls also change the window's attributes.
        this.getWindow().setAttributes(lp);
        if (this.params.softInputMode != 0) {
            this.getWindow().setSoftInputMode(this.params.softInputMode);
        }

        if (this.params.animationsStyle != 0) {
            this.getWindow().setWindowAnimations(this.params.animationsStyle);
        }

        // The binding is inflated against the content frame so its root gets that parent's layout
        // params, but it is not attached; setContentView attaches it.
        if (params.viewBindingFactory != null) {
            ViewGroup container = findViewById(android.R.id.content);
            this.binding = params.viewBindingFactory.inflate(getLayoutInflater(), container, false);
            this.setContentView(this.binding.getRoot());
        }

        // Each setContentView replaces the previous content, so if several sources are set,
        // contentView wins over layoutResId, which wins over the binding. The binding field still
        // points at the replaced views.
        if (this.params.layoutResId != 0) {
            this.setContentView(this.params.layoutResId);
        }

        View contentView = this.params.contentView;
        ViewGroup.LayoutParams layoutParams = this.params.contentLayoutParams;
        if (contentView != null && layoutParams != null) {
            this.setContentView(contentView, layoutParams);
        } else if (contentView != null) {
            this.setContentView(contentView);
        }

        // view binders only run once some content has been set
        if (this.params.viewBindingFactory != null || this.params.contentView != null || this.params.layoutResId != 0) {
            if (this.params.viewBindings != null) {
                SparseArrayIteratorsKt.forEachEntry(this.params.viewBindings, (id, binder) -> {
                    ((ViewBinder) binder).bind(this, findViewById(id));
                    return null;
                });
            }
        }

        // Click and long-click handlers go through invokeClick and invokeLongClick, so listeners
        // receive the typed dialog rather than a DialogInterface.
        if (this.params.viewClickListeners != null) {
            SparseArrayIteratorsKt.forEachEntry(this.params.viewClickListeners, (id, listener) -> {
                View v = findViewById(id);
                v.setOnClickListener(view -> invokeClick(listener, view));
                return null;
            });
        }

        if (this.params.viewLongClickListeners != null) {
            SparseArrayIteratorsKt.forEachEntry(this.params.viewLongClickListeners, (id, listener) -> {
                View v = findViewById(id);
                v.setOnLongClickListener(view -> invokeLongClick(listener, view));
                return null;
            });
        }

        // The framework listeners are installed only when a builder listener exists, so listeners
        // set directly on the dialog are kept when the builder has none.
        if (this.params.onShowListener != null) {
            this.setOnShowListener(dialogInterface -> {
                this.onShowInternal(dialogInterface);
            });
        }

        if (this.params.onCancelListener != null) {
            this.setOnCancelListener(dialogInterface -> {
                this.onCancelInternal(dialogInterface);
            });
        }

        if (this.params.onDismissListener != null) {
            this.setOnDismissListener(dialogInterface -> {
                this.onDismissInternal(dialogInterface);
            });
        }

        // Runs after content, binders and listeners are in place, so it can look up and change any
        // view.
        if (this.params.initializer != null) {
            this.params.initializer.initialize((SubDialog) this);
        }

    }

    /**
     * Does nothing when no live Activity can be found. AppCompatActivity hosts use their
     * Lifecycle, and any other Activity is watched through the ActivityManager2 callback registry.
     */
    private void observeActivityLifecycle() {
        if (this.isActivityAlive()) {
            Activity hostActivity = this.getActivity();
            // Goes around this class's dismiss(), which would do nothing once the Activity is
            // finishing or destroyed, exactly when this action runs.
            Runnable dismissAction = this::dismissSuper;
            if (hostActivity instanceof AppCompatActivity) {
                this.lifecycleObserver = (owner, event) -> {
                    this.onLifecycleEvent(hostActivity, dismissAction, owner, event);
                };
                ((AppCompatActivity)hostActivity).getLifecycle().addObserver(this.lifecycleObserver);
            } else {
                // The callback unregisters itself and clears the field before dismissing, so
                // onDetachedFromWindow will not try to remove it again.
                this.activityCallback = new ActivityRefCallback.EmptyActivityRefCallback() {
                    @Override
                    public void onDestroyed(@NotNull SoftReference<Activity> activity) {
                        ActivityManager2.getInstance().removeCallback(BaseDialog2.this.activityCallback);
                        BaseDialog2.this.activityCallback = null;
                        dismissAction.run();
                    }
                };
                ActivityManager2.getInstance().addCallback(this.activityCallback);
            }
        }

    }

    /**
     * False when no Activity can be found in the context chain, or when that Activity is finishing
     * or already destroyed.
     */
    public boolean isActivityAlive() {
        Activity activity = this.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Gives lambdas and the anonymous callback a way to call the framework dismiss directly.
     */
    private void dismissSuper() {
        super.dismiss();
    }


    /**
     * Matches the static inflate(LayoutInflater, ViewGroup, boolean) method of generated
     * ViewBinding classes, so a method reference to one can be passed as is.
     */
    @FunctionalInterface
    public interface ViewBindingFactory<VB extends ViewBinding> {
        VB inflate(LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent);
    }

    @FunctionalInterface
    public interface Initializer<SubBuilder extends BaseDialog2.BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>> {
        void initialize(@NonNull SubDialog dialog);
    }

    /**
     * Called before an outside-touch cancel. Returning true consumes the touch and keeps the
     * dialog open.
     */
    @FunctionalInterface
    public interface CancelInterceptor<SubBuilder extends BaseDialog2.BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>> {
        boolean intercept(@NonNull SubDialog dialog);
    }

    @FunctionalInterface
    public interface OnViewLongClickListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>> {
        boolean onLongClick(@NonNull SubDialog dialog, @NonNull View view);
    }

    @FunctionalInterface
    public interface OnViewClickListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>> {
        void onClick(@NonNull SubDialog dialog, @NonNull View view);
    }

    @FunctionalInterface
    public interface DialogListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>> {
        void perform(@NonNull SubDialog dialog);
    }

    /**
     * Runs once during applyParams with the view found for the registered id.
     */
    @FunctionalInterface
    public interface ViewBinder<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>, T extends View> {
        void bind(@NonNull SubDialog dialog, @NonNull T view);
    }

    /**
     * Holds every dialog setting until the dialog's onCreate applies them. Zero means "not set"
     * for ints and resource ids, and -1 does the same for dimAmount and backgroundColor.
     */
    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends BaseDialog2<SubBuilder, SubDialog>> {
        @Nullable
        protected ViewGroup.LayoutParams layoutParams;
        protected int windowFlags;
        protected int clearFlags;

        protected int theme;
        @LayoutRes
        protected int layoutResId;
        @Nullable
        protected View contentView;
        @Nullable
        protected ViewGroup.LayoutParams contentLayoutParams;
        @Nullable
        protected ViewBindingFactory<? extends ViewBinding> viewBindingFactory;

        protected boolean dimEnabled;
        /**
         * -1 means "keep the window's existing dim amount"; the setter's declared range is 0 to 1.
         */
        protected float dimAmount = -1f;
        @Nullable
        protected CancelInterceptor<SubBuilder, SubDialog> cancelInterceptor;
        @ColorInt
        protected int backgroundColor = -1;
        private boolean backgroundColorSet;
        @ColorRes
        protected int backgroundColorRes;
        @DrawableRes
        protected int backgroundDrawableRes;
        protected int gravity;
        protected int animationsStyle;

        @Nullable
        protected Drawable backgroundDrawable;

        @Nullable
        protected SparseArray<ViewBinder<SubBuilder, SubDialog, ? extends View>> viewBindings;
        @Nullable
        protected SparseArray<OnViewClickListener<SubBuilder, SubDialog>> viewClickListeners;
        @Nullable
        protected SparseArray<OnViewLongClickListener<SubBuilder, SubDialog>> viewLongClickListeners;
        @Nullable
        protected Initializer<SubBuilder, SubDialog> initializer;
        @Nullable
        protected DialogListener<SubBuilder, SubDialog> onCreateListener;
        @Nullable
        protected DialogListener<SubBuilder, SubDialog> onShowListener;
        @Nullable
        protected DialogListener<SubBuilder, SubDialog> onCancelListener;
        @Nullable
        protected DialogListener<SubBuilder, SubDialog> onDismissListener;

        protected Context context;
        protected int softInputMode = 0;

        /**
         * Leaves context null; only PreviewBuilder uses it, and that builder never creates a
         * dialog.
         */
        private BaseBuilder() {
        }

        public BaseBuilder(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        public SubBuilder setLayoutParams(@Nullable ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setTheme(@StyleRes int theme) {
            this.theme = theme;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setWindowFlags(int windowFlags) {
            this.windowFlags = windowFlags;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setDimEnabled(boolean enabled) {
            this.dimEnabled = enabled;
            return (SubBuilder) this;
        }

        /**
         * Sets the flag too, so a colour equal to the -1 marker is still applied.
         */
        public SubBuilder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            this.backgroundColorSet = true;
            return (SubBuilder) this;
        }

        public SubBuilder setBackgroundColorRes(@ColorRes int colorRes) {
            this.backgroundColorRes = colorRes;
            return (SubBuilder) this;
        }

        public SubBuilder setBackgroundDrawable2(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return (SubBuilder) this;
        }

        public SubBuilder setBackgroundDrawableRes(@DrawableRes int drawableRes) {
            this.backgroundDrawableRes = drawableRes;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setAnimationsStyle(@StyleRes int style) {
            this.animationsStyle = style;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setDimAmount(@FloatRange(from = 0.0,to = 1.0) float dimAmount) {
            this.dimAmount = dimAmount;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setClearWindowFlags(int clearFlags) {
            this.clearFlags = clearFlags;
            return (SubBuilder) this;
        }

        /**
         * Ids are SparseArray keys, so binding the same id twice keeps only the last binder; the
         * same holds for the click and long-click setters.
         */
        @NonNull
        public <V extends View> SubBuilder bindView(@IdRes int id, @NonNull ViewBinder<SubBuilder, SubDialog, V> binder) {
            if (this.viewBindings == null) {
                this.viewBindings = new SparseArray<>();
            }

            this.viewBindings.put(id, binder);
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setCancelInterceptor(@NonNull CancelInterceptor<SubBuilder, SubDialog> interceptor) {
            this.cancelInterceptor = interceptor;
            return (SubBuilder) this;
        }

        @NonNull
        public <VB extends ViewBinding> SubBuilder setViewBinding(ViewBindingFactory<VB> binderFactory) {
            this.viewBindingFactory = binderFactory;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setLayoutResId(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setContentView2(@NonNull View view, @Nullable ViewGroup.LayoutParams layoutParams) {
            this.contentView = view;
            this.contentLayoutParams = layoutParams;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setOnShowListener2(@NonNull DialogListener<SubBuilder, SubDialog> listener) {
            this.onShowListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setOnCreateListener(@NonNull DialogListener<SubBuilder, SubDialog> listener) {
            this.onCreateListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setOnCancelListener2(@NonNull DialogListener<SubBuilder, SubDialog> listener) {
            this.onCancelListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setOnDismissListener2(@NonNull DialogListener<SubBuilder, SubDialog> listener) {
            this.onDismissListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setOnClickListener2(@IdRes int id, @NonNull OnViewClickListener<SubBuilder, SubDialog> listener) {
            if (this.viewClickListeners == null) {
                this.viewClickListeners = new SparseArray<>();
            }

            this.viewClickListeners.put(id, listener);
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setOnLongClickListener2(@IdRes int id, @NonNull OnViewLongClickListener<SubBuilder, SubDialog> listener) {
            if (this.viewLongClickListeners == null) {
                this.viewLongClickListeners = new SparseArray<>();
            }

            this.viewLongClickListeners.put(id, listener);
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setInitializer(@NonNull Initializer<SubBuilder, SubDialog> initializer) {
            this.initializer = initializer;
            return (SubBuilder) this;
        }

        @NonNull
        public SubBuilder setSoftInputMode2(int mode) {
            this.softInputMode = mode;
            return (SubBuilder) this;
        }

        /**
         * Each call asks the subclass for a new dialog, and every dialog made this way shares this
         * builder.
         */
        @NonNull
        public SubDialog create() {
            return this.createDialog();
        }

        @NonNull
        protected abstract SubDialog createDialog();
    }

    /**
     * Concrete pair used by builder(Context) when no subclass-specific options are needed.
     */
    public static class DefaultDialog extends BaseDialog2<DefaultBuilder, DefaultDialog> {
        protected DefaultDialog(@NonNull Context mContext, @NonNull BaseBuilder<DefaultBuilder, DefaultDialog> params) {
            super(mContext, params);
        }
    }

    public static class DefaultBuilder extends BaseBuilder<DefaultBuilder, DefaultDialog> {
        public DefaultBuilder(@NonNull Context context) {
            super(context);
        }

        @Override
        @NonNull
        protected DefaultDialog createDialog() {
            return new DefaultDialog(this.context, this);
        }
    }

    /**
     * Builder with no context, used only to collect dialog parameters; create() always throws.
     */
    public static class PreviewBuilder<SubDialog extends BaseDialog2<PreviewBuilder<SubDialog>, SubDialog>>
            extends BaseBuilder<PreviewBuilder<SubDialog>, SubDialog> {
        protected PreviewBuilder() {
            super();
        }

        @Override
        @NonNull
        protected SubDialog createDialog() {
            return null;
        }

        @Override
        @NonNull
        public SubDialog create() {
            throw new UnsupportedOperationException("空builder只适用于构建展示dialog的参数，不能用于构建dialog");
        }
    }

    /**
     * Reacts only to ON_DESTROY: removes this observer, clears the field so onAttachedToWindow may
     * observe again, then dismisses past the Activity-alive check.
     */
    private void onLifecycleEvent(Activity hostActivity, Runnable dismissAction, LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ((AppCompatActivity)hostActivity).getLifecycle().removeObserver(this.lifecycleObserver);
            this.lifecycleObserver = null;
            dismissAction.run();
        }
    }

    /**
     * Returns a fresh DefaultBuilder for the given context; create() then yields a DefaultDialog.
     */
    public static DefaultBuilder builder(@NonNull Context context) {
        return new DefaultBuilder(context);
    }

    public static <SubDialog extends BaseDialog2<PreviewBuilder<SubDialog>, SubDialog>>
        PreviewBuilder<SubDialog> previewBuilder() { return new PreviewBuilder<>(); }

    /**
     * Call after replacing content so findViewById stops returning views from the old layout.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Updates both the framework state and the mirrored field onTouchEvent reads.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelTouchOutside) {
        super.setCanceledOnTouchOutside(cancelTouchOutside);
        this.cancelOnTouchOutside = cancelTouchOutside;
    }

    /**
     * Same dim logic as applyParams, but can be called at any time after the window exists to
     * toggle dimming.
     */
    public void setDimBehind(boolean dim) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (dim) {
            lp.flags |= 2;
            lp.dimAmount = this.params.dimAmount == -1.0F ? lp.dimAmount : this.params.dimAmount;
        } else {
            lp.flags &= -3;
        }
        this.getWindow().setAttributes(lp);
    }

    /**
     * Handles only touches outside a showing, cancelable dialog. The interceptor decides first,
     * and if it does not consume the touch the dialog cancels only when cancel-on-touch-outside is
     * on. Returns false otherwise, so the touch is not consumed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean result = false;
        if (this.cancelable && this.isShowing() && this.isOutsideTouch(this.getContext(), event)) {
            if (this.params.cancelInterceptor != null) {
                result = this.params.cancelInterceptor.intercept((SubDialog) this);
            }

            if (!result && this.cancelOnTouchOutside) {
                this.cancel();
                result = true;
            }
        }

        return result;
    }

    /**
     * Caches each looked-up view by id. A lookup that finds nothing stores null, and
     * SparseArray.get then returns null again, so missing views are searched for again on every
     * call.
     */
    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new SparseArray<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = super.findViewById(id);
            this.viewCache.put(id, view);
        }
        return (V) view;
    }

    /**
     * Silently skipped when the host Activity is missing, finishing or destroyed, so a late show
     * never reaches a dead window.
     */
    @Override
    public void show() {
        if (this.isActivityAlive()) {
            super.show();
        }

    }

    @Override
    public void hide() {
        if (this.isActivityAlive()) {
            super.hide();
        }

    }

    /**
     * Same guard as show; dismissal on Activity destruction uses dismissSuper instead, because
     * this guard would block it.
     */
    @Override
    public void dismiss() {
        if (this.isActivityAlive()) {
            super.dismiss();
        }

    }

    /**
     * Returns null before onCreate or when no ViewBindingFactory was set. The cast is unchecked,
     * so asking for the wrong binding type fails where the result is used.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <VB extends ViewBinding> VB getBinding() {
        return (VB) this.binding;
    }

    /**
     * The create listener runs before applyParams, so no builder content or views are in place yet
     * when it is called.
     */
    @Override
    @CallSuper
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.params.onCreateListener != null) {
            this.params.onCreateListener.perform((SubDialog) this);
        }

        this.applyParams();
        // Activity observation starts only after the content and listeners are set up.
        this.observeActivityLifecycle();
    }

    /**
     * Registers again after a detach cleared both observers, as long as the Activity is still
     * alive; the null checks stop a second registration on top of the one from onCreate.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.lifecycleObserver == null && this.activityCallback == null) {
            this.observeActivityLifecycle();
        }
    }

    /**
     * Removes whichever observer is registered and clears both fields, so the dialog keeps no
     * observer or callback registered past the time it is attached to the window.
     */
    @Override
    @CallSuper
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.lifecycleObserver != null) {
            Activity activity = this.getActivity();
            // AppCompatActivity extends ComponentActivity, so this reaches the same Lifecycle the
            // observer was added to.
            if (activity instanceof ComponentActivity) {
                ((ComponentActivity)activity).getLifecycle().removeObserver(this.lifecycleObserver);
            }

            this.lifecycleObserver = null;
        }

        if (this.activityCallback != null) {
            ActivityManager2.getInstance().removeCallback(this.activityCallback);
            this.activityCallback = null;
        }

    }

    /**
     * Prefers the owner Activity. Otherwise it unwraps ContextWrappers until it reaches an
     * Activity; for example, a theme wrapper around an Activity is unwrapped once. Returns null if
     * the chain ends without an Activity.
     */
    @Nullable
    public Activity getActivity() {
        Activity activity = this.getOwnerActivity();
        Context context = this.getContext();

        while (activity == null && context != null) {
            if (context instanceof Activity) {
                activity = (Activity)context;
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper)context).getBaseContext();
            } else {
                context = null;
            }
        }

        return activity;
    }

    /**
     * These wrappers pass the dialog cast to its concrete type, not the framework DialogInterface
     * argument.
     */
    @SuppressWarnings("unchecked")
    private void invokeClick(OnViewClickListener<SubBuilder, SubDialog> listener, View v) {
        listener.onClick((SubDialog) this, v);
    }

    @SuppressWarnings("unchecked")
    private boolean invokeLongClick(OnViewLongClickListener<SubBuilder, SubDialog> listener, View v) {
        return listener.onLongClick((SubDialog) this, v);
    }

    @SuppressWarnings("unchecked")
    private void onShowInternal(DialogInterface dialogInterface) {
        this.params.onShowListener.perform((SubDialog) this);
    }

    @SuppressWarnings("unchecked")
    private void onCancelInternal(DialogInterface dialogInterface) {
        this.params.onCancelListener.perform((SubDialog) this);
    }

    @SuppressWarnings("unchecked")
    private void onDismissInternal(DialogInterface dialogInterface) {
        this.params.onDismissListener.perform((SubDialog) this);
    }
}
