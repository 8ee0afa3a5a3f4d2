/*
 * Builds an AppCompat dialog from a self-typed fluent builder and ties its lifetime to the
 * activity that hosts it. onCreate runs the create listener, copies the builder's window,
 * background, dim, flag, content, view-binder and listener settings onto the dialog, then observes
 * the host AppCompatActivity's lifecycle so that ON_DESTROY dismisses the dialog. show, dismiss,
 * hide and handler messages act only while that activity is neither finishing nor destroyed. The
 * dialog holds its builder by reference and writes resolved background values back into it.
 * DialogBuilder yields DefaultDialog, while PreviewBuilder only holds parameters.
 */
package com.lanvavik.zero.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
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
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.lanvavik.zero.common.R;
import com.lanvavik.zero.common.util.SparseArrayIteratorsKt;

import java.util.Objects;

/**
 * 创建自定义dialog,主要目的是避免leaked Activity错误
 * 尽量使用CustomDialog提供的方法,避免dismiss时,activity已经销毁抛出错误
 * 支持androidx lifecycle
 */
public class CustomDialog<SubBuilder extends CustomDialog.BaseBuilder<SubBuilder, SubDialog>,
        SubDialog extends CustomDialog<SubBuilder, SubDialog>> extends androidx.appcompat.app.AppCompatDialog {
    /**
     * Non-null only while registered on the host lifecycle; null tells onAttachedToWindow to
     * register again.
     */
    private LifecycleEventObserver lifecycleObserver;
    /**
     * Mirrors the value passed to setCancelable so that onTouchEvent can check it.
     */
    private boolean cancelable = true;
    private boolean cancelOnTouchOutside;
    /**
     * Created lazily by findViewById; maps view id to the view found for it.
     */
    private SparseArray<View> viewCache;
    /**
     * The same builder instance that created this dialog; applyBuilderConfig reads it and also
     * rewrites its background fields.
     */
    private final BaseBuilder<SubBuilder, SubDialog> builder;

    @Nullable
    private ViewBinding binding;

    /**
     * Runs on the main looper and hands a message to onMessage only while the host activity is
     * alive, so a message arriving after the activity finishes is dropped.
     */
    protected final Handler handler;

    protected CustomDialog(@NonNull Context context, @NonNull BaseBuilder<SubBuilder, SubDialog> builder) {
        // A theme id of 0 means none was set, so the library's no-padding alert theme is used
        // instead.
        super(context, builder.themeResId == 0 ? R.style.BaseAlertDialogTheme_NoPadding : builder.themeResId);
        this.builder = builder;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (isActivityAlive()) {
                    CustomDialog.this.onMessage(msg);
                }
            }
        };
    }

    /**
     * Registers only when the activity is alive and is an AppCompatActivity. super.dismiss is
     * captured as a Runnable so the destroy path skips the isActivityAlive check in the overridden
     * dismiss, which would refuse once the activity is finishing.
     */
    private void registerLifecycleObserver() {
        if (isActivityAlive()) {
            Activity activity = getActivity();
            Runnable superDismiss = this::superDismiss;
            if (activity instanceof AppCompatActivity) {
                lifecycleObserver = (source, event) -> onLifecycleEvent(activity, superDismiss, source, event);
                ((AppCompatActivity) activity).getLifecycle().addObserver(lifecycleObserver);
            }
        }
    }

    /**
     * The base touch handling is not called, so outside-touch cancelling is decided only here. The
     * listener runs first; if it returns false and cancel-on-touch-outside is on, the dialog is
     * cancelled and the event counts as consumed. A non-cancelable dialog never reaches the
     * listener.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean consumed = false;
        if (cancelable && isShowing() && isDismissTouch(getContext(), event)) {
            OnTouchOutsideListener<SubBuilder, SubDialog> listener = builder.touchOutsideListener;
            consumed = listener != null && listener.onTouchOutside((SubDialog) CustomDialog.this);
            if (!consumed && cancelOnTouchOutside) {
                cancel();
                consumed = true;
            }
        }
        return consumed;
    }

    /**
     * Hook for messages sent to handler; the default does nothing, and it is reached only while
     * the host activity is alive.
     */
    protected void onMessage(Message msg) {
    }

    private boolean shouldCancelOnTouch(Context context, MotionEvent event) {
        return cancelOnTouchOutside && isDismissTouch(context, event);
    }

    /**
     * Event coordinates are relative to the dialog window, and a scaled slop widens the bounds.
     * With a decor width of 600 and a slop of 16, x = 610 is still inside while x = 617 is
     * outside. With no decor view, no touch counts as outside.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return false;
        }
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }

    /**
     * A press counts when it is an ACTION_DOWN beyond the window bounds, or any ACTION_OUTSIDE
     * event delivered for a touch outside the window.
     */
    private boolean isDismissTouch(Context context, MotionEvent event) {
        return (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(context, event))
                || event.getAction() == MotionEvent.ACTION_OUTSIDE;
    }

    private void superDismiss() {
        super.dismiss();
    }

    /**
     * Ignores every event except ON_DESTROY. The observer is removed and the field cleared before
     * dismissing, so onDetachedFromWindow finds null and does not try to remove it again.
     */
    private void onLifecycleEvent(Activity activity, Runnable dismissRunnable, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            ((AppCompatActivity) activity).getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
            dismissRunnable.run();
        }
    }

    /**
     * 支持androidx ,  lifecycle 取消, dismiss 监听,
     */
    @androidx.annotation.CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The create listener runs before applyBuilderConfig, so it sees the window without the
        // builder's settings. The lifecycle observer is registered last, after the content exists.
        super.onCreate(savedInstanceState);
        if (builder.createListener != null) {
            builder.createListener.onEvent((SubDialog) CustomDialog.this);
        }
        applyBuilderConfig();
        registerLifecycleObserver();
    }

    @androidx.annotation.CallSuper
    @Override
    public void onAttachedToWindow() {
        // Registers again after a detach removed the observer, so a re-shown dialog is still
        // dismissed when the activity is destroyed.
        super.onAttachedToWindow();
        if (lifecycleObserver == null) {
            registerLifecycleObserver();
        }
    }

    @androidx.annotation.CallSuper
    @Override
    public void onDetachedFromWindow() {
        // Removing the observer on detach stops a hidden dialog from keeping the activity
        // lifecycle's reference; clearing the field lets a later attach register a new one.
        super.onDetachedFromWindow();
        if (lifecycleObserver != null) {
            Activity activity = getActivity();
            if (activity instanceof ComponentActivity) {
                ((ComponentActivity) activity).getLifecycle().removeObserver(lifecycleObserver);
            }
            lifecycleObserver = null;
        }
    }

    /**
     * Ints equal to 0 mean unset. dimAmount uses -1 as unset, and so does backgroundColor unless a
     * colour was set, so opaque white (-1) still applies. The order below decides which background
     * wins.
     */
    private void applyBuilderConfig() {
        // The attributes are changed locally and written back once with setAttributes below; soft
        // input mode and animations are applied after that through their own window calls.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (builder.gravity != 0) {
            params.gravity = builder.gravity;
        }
        // Only width and height are taken from these params; any margins or other fields are
        // ignored.
        if (builder.windowLayoutParams != null) {
            params.width = builder.windowLayoutParams.width;
            params.height = builder.windowLayoutParams.height;
        }
        // The attr is resolved as a drawable resource and replaces any drawable passed to
        // setBackgroundDrawable.
        if (builder.backgroundAttr != 0) {
            builder.backgroundDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), builder.backgroundAttr);
        }
        // Clearing the attr leaves the resolved drawable as the builder's single drawable source.
        if (builder.backgroundDrawable != null) {
            builder.backgroundAttr = 0;
            getWindow().setBackgroundDrawable(builder.backgroundDrawable);
        }
        // A colour resource overrides a colour passed to setBackgroundColor and sets the flag, so
        // a resource that resolves to opaque white (-1) still applies.
        if (builder.backgroundResId != 0) {
            builder.backgroundColor = androidx.core.content.ContextCompat.getColor(getContext(), builder.backgroundResId);
            builder.backgroundColorSet = true;
        }
        // With the default -1 and no flag, this block is skipped. setBackgroundColor(-1) sets the
        // flag and gives an opaque white background. An existing ColorDrawable is recoloured after
        // mutate() so that drawables sharing its constant state are not changed; any other
        // drawable is replaced.
        if (builder.backgroundColor != -1 || builder.backgroundColorSet) {
            if (builder.backgroundDrawable instanceof ColorDrawable) {
                ColorDrawable drawable = (ColorDrawable) builder.backgroundDrawable.mutate();
                drawable.setColor(builder.backgroundColor);
            } else {
                builder.backgroundDrawable = new ColorDrawable(builder.backgroundColor);
            }
            // Resource fields are cleared so the builder now holds only the final drawable.
            builder.backgroundResId = 0;
            builder.backgroundAttr = 0;
            getWindow().setBackgroundDrawable(builder.backgroundDrawable);
        }
        // When dimBehind is false the dim flag is cleared even if the theme set it; a dimAmount of
        // -1 keeps the window's current amount.
        if (builder.dimBehind) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = builder.dimAmount == -1 ? params.dimAmount : builder.dimAmount;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }

        // Extra flags are added and then removed, so a flag present in both ends up cleared, and
        // clearFlags can undo the dim flag set just above.
        if (builder.addFlags != 0) {
            params.flags = params.flags | builder.addFlags;
        }
        if (builder.clearFlags != 0) {
            params.flags = params.flags & (~builder.clearFlags);
        }

        getWindow().setAttributes(params);
        if (builder.softInputMode != 0) {
            getWindow().setSoftInputMode(builder.softInputMode);
        }

        if (builder.windowAnimations != 0) {
            getWindow().setWindowAnimations(builder.windowAnimations);
        }

        // Inflating against the content container without attaching lets the root resolve its
        // layout params from a real parent.
        if (builder.viewBindingFactory != null) {
            binding = builder.viewBindingFactory.inflate(getLayoutInflater(), findViewById(android.R.id.content), false);
            setContentView(binding.getRoot());
        }
        // Each setContentView replaces the content set before it, so a custom view outranks the
        // layout id, which outranks the binding.
        if (builder.customLayoutId != 0) {
            setContentView(builder.customLayoutId);
        }
        View customView = builder.customView;
        ViewGroup.LayoutParams customViewParams = builder.customViewParams;
        if (customView != null && customViewParams != null) {
            setContentView(customView, customViewParams);
        } else if (customView != null) {
            setContentView(customView);
        }

        // View binders run only when some content was supplied; each receives the view found for
        // its id, which also fills the view cache.
        if (builder.viewBindingFactory != null || builder.customView != null || builder.customLayoutId != 0) {
            if (builder.viewBinders != null) {
                SparseArrayIteratorsKt.forEachEntry(builder.viewBinders, (integer, binder) -> {
                    binder.onBindView((SubDialog) CustomDialog.this, findViewById(integer));
                    return null;
                });
            }
        }
        // Each registered id must exist in the content, or setting the listener on the null lookup
        // throws a NullPointerException; the same holds for long-click ids.
        if (builder.viewClickListeners != null) {
            SparseArrayIteratorsKt.forEachEntry(builder.viewClickListeners, (integer, listener) -> {
                findViewById(integer).setOnClickListener(view -> listener.onClick((SubDialog) CustomDialog.this, view));
                return null;
            });
        }
        if (builder.viewLongClickListeners != null) {
            SparseArrayIteratorsKt.forEachEntry(builder.viewLongClickListeners, (integer, listener) -> {
                findViewById(integer).setOnLongClickListener(view -> listener.onLongClick((SubDialog) CustomDialog.this, view));
                return null;
            });
        }
        // The wrappers pass the typed dialog to the builder listeners instead of a
        // DialogInterface.
        if (builder.showListener != null) {
            setOnShowListener((CustomDialog.this::notifyShow));
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(CustomDialog.this::notifyCancel);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(CustomDialog.this::notifyDismiss);
        }
        // Runs last, after content, binders and listeners are in place.
        if (builder.bindListener != null) {
            builder.bindListener.onBind((SubDialog) CustomDialog.this);
        }
    }

    private void notifyShow(DialogInterface dialog) {
        builder.showListener.onEvent((SubDialog) CustomDialog.this);
    }

    private void notifyCancel(DialogInterface dialog) {
        builder.cancelListener.onEvent((SubDialog) CustomDialog.this);
    }

    private void notifyDismiss(DialogInterface dialog) {
        builder.dismissListener.onEvent((SubDialog) CustomDialog.this);
    }

    /**
     * Returns false when no activity can be found for this dialog.
     */
    public boolean isActivityAlive() {
        Activity activity = this.getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
    /**
     * Empties the id-to-view cache so that the next findViewById looks each view up again.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void dismiss() {
        // Does nothing once the activity is finishing or destroyed; the lifecycle observer uses
        // superDismiss to close the dialog in that case.
        if (isActivityAlive()) {
            super.dismiss();
        }
    }

    @Override
    public void hide() {
        // Like dismiss, this does nothing after the activity has finished or been destroyed.
        if (isActivityAlive()) {
            super.hide();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        cancelOnTouchOutside = cancel;
    }

    /**
     * 当activity隐藏了系统栏时, 先以不可获取焦点的方式显示, 避免dialog让系统栏重新出现
     */
    @Override
    public void show() {
        // Nothing is shown when the activity is not alive. The activity counts as immersive when
        // its root insets report hidden status bars or its decor has the fullscreen visibility
        // flag; without insets it is treated as not immersive.
        if (isActivityAlive()) {
            Activity activity = getActivity();
            boolean immersive = false;
            if (activity != null) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(getActivity().getWindow().getDecorView());
                if (insets != null) {
                    boolean barsHidden = !insets.isVisible(WindowInsetsCompat.Type.statusBars());
                    int systemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                    if (barsHidden || (systemUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                        immersive = true;
                    }
                }
            }
            // The window is shown while not focusable, then made focusable again, and the system
            // bars are hidden on the dialog's own window.
            if (immersive) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                super.show();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                WindowInsetsControllerCompat controller =
                        new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
                controller.hide(WindowInsetsCompat.Type.systemBars());
                controller.setSystemBarsBehavior(2);
            } else {
                super.show();
            }
        }
    }

    /**
     * Changes dimming on a dialog that already has a window. It uses the builder's dimAmount,
     * where -1 keeps the current amount, and leaves the builder's dimBehind field unchanged.
     */
    public void setDimBehind(boolean dimBehind) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (dimBehind) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = builder.dimAmount == -1 ? params.dimAmount : builder.dimAmount;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        getWindow().setAttributes(params);
    }

    @Nullable
    public Activity getActivity() {
        // The owner activity wins; otherwise the context chain is unwrapped. A ContextThemeWrapper
        // around an activity returns that activity after one unwrap, while a context that is
        // neither a wrapper nor an activity ends the loop with null.
        Activity activity = getOwnerActivity();
        Context context = getContext();
        while (activity == null && context != null) {
            if (context instanceof Activity) {
                activity = ((Activity) context);
            } else if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                context = null;
            }
        }
        return activity;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <VB extends ViewBinding> VB getBinding() {
        // Null when no binding factory was set; VB is unchecked, so a mismatched type fails with
        // ClassCastException where the caller assigns the result.
        return (VB) binding;
    }

    /**
     * 获取{@link View}的控件对象
     *
     * @param id 控件的id
     */
    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // A view that is not found is stored as null and looked up again on the next call. Cached
        // views outlive a later setContentView until clearViewCache empties the cache.
        if (viewCache == null) {
            viewCache = new SparseArray<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = super.findViewById(id);
            viewCache.put(id, view);
        }
        return (V) view;
    }

    /**
     * Starts a builder whose build returns a DefaultDialog.
     */
    public static DialogBuilder builder(@NonNull Context context) {
        return new DialogBuilder(context);
    }

    /**
     * The returned builder has no context, and its build always throws.
     */
    public static <SubDialog extends CustomDialog<PreviewBuilder<SubDialog>, SubDialog>>
    PreviewBuilder<SubDialog> createPreviewBuilder() {
        return new PreviewBuilder<>();
    }

    public static class DialogBuilder extends BaseBuilder<DialogBuilder, DefaultDialog> {
        public DialogBuilder(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        protected DefaultDialog createDialog() {
            return new DefaultDialog(context, this);
        }
    }

    /**
     * Called once at the end of applyBuilderConfig, after the content and listeners are set.
     */
    @FunctionalInterface
    public interface DialogBindListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>> {

        void onBind(@NonNull SubDialog dialog);
    }

    /**
     * Dialog 创建 , 显示, 取消, 销毁等回调
     */
    @FunctionalInterface
    public interface DialogEventListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>> {

        void onEvent(@NonNull SubDialog dialog);
    }

    /**
     * Called from onTouchEvent only while the dialog is cancelable and showing.
     */
    @FunctionalInterface
    public interface OnTouchOutsideListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>> {
        /**
         * @return true if this event has been handled by this dialog and
         * should not be cancel this dialog
         */
        boolean onTouchOutside(@NonNull SubDialog dialog);
    }

    @FunctionalInterface
    public interface OnViewLongClickListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>> {

        boolean onLongClick(@NonNull SubDialog dialog, @NonNull View view);
    }

    @FunctionalInterface
    public interface OnViewClickListener<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>> {

        void onClick(@NonNull SubDialog dialog, @NonNull View view);
    }

    /**
     * Shaped so a reference to a generated binding's static inflate(inflater, parent, attach)
     * fits; applyBuilderConfig passes the content container and false.
     */
    @FunctionalInterface
    public interface ViewBindingFactory<VB extends ViewBinding> {
        VB inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attach);
    }

    /**
     * Receives the view found for the id it was registered under, after the content has been set.
     */
    @FunctionalInterface
    public interface ViewBinder<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>, T extends View> {

        void onBindView(@NonNull SubDialog dialog, @NonNull T view);
    }

    /**
     * Uses self-typed generics so each setter returns the concrete builder and each callback
     * receives the concrete dialog. Values stay in fields until the dialog reads them in onCreate,
     * and a value of 0 means unset for ints.
     */
    public abstract static class BaseBuilder<SubBuilder extends BaseBuilder<SubBuilder, SubDialog>,
            SubDialog extends CustomDialog<SubBuilder, SubDialog>> {
        protected Context context;
        /**
         * -1 means unset unless backgroundColorSet is true, which lets opaque white (-1) be chosen
         * explicitly.
         */
        @ColorInt
        protected int backgroundColor = -1;
        private boolean backgroundColorSet;
        @ColorRes
        protected int backgroundResId;
        @DrawableRes
        protected int backgroundAttr;
        @Nullable
        protected Drawable backgroundDrawable;
        /**
         * -1 keeps the window's current dim amount; any other value applies only when dimming is
         * on.
         */
        protected float dimAmount = -1;
        protected int windowAnimations;
        protected int gravity;
        protected int softInputMode = 0;
        @Nullable
        protected ViewGroup.LayoutParams windowLayoutParams;
        protected int addFlags;
        protected int clearFlags;
        protected int themeResId;
        @LayoutRes
        protected int customLayoutId;
        protected boolean dimBehind;
        @Nullable
        protected View customView;
        @Nullable
        protected ViewGroup.LayoutParams customViewParams;
        @Nullable
        protected ViewBindingFactory<? extends ViewBinding> viewBindingFactory;

        @Nullable
        protected SparseArray<OnViewLongClickListener<SubBuilder, SubDialog>> viewLongClickListeners;
        @Nullable
        protected SparseArray<ViewBinder<SubBuilder, SubDialog, ? extends View>> viewBinders;
        @Nullable
        protected SparseArray<OnViewClickListener<SubBuilder, SubDialog>> viewClickListeners;

        @Nullable
        protected DialogEventListener<SubBuilder, SubDialog> showListener;
        @Nullable
        protected DialogEventListener<SubBuilder, SubDialog> cancelListener;
        @Nullable
        protected DialogEventListener<SubBuilder, SubDialog> dismissListener;
        @Nullable
        protected OnTouchOutsideListener<SubBuilder, SubDialog> touchOutsideListener;
        @Nullable
        protected DialogEventListener<SubBuilder, SubDialog> createListener;

        /*在dialog创建并完成配置后回调*/
        @Nullable
        protected DialogBindListener<SubBuilder, SubDialog> bindListener;

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setBindListener(@NonNull DialogBindListener<SubBuilder, SubDialog> listener) {
            bindListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setCreateListener(@NonNull DialogEventListener<SubBuilder, SubDialog> listener) {
            createListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setDismissListener(@NonNull DialogEventListener<SubBuilder, SubDialog> listener) {
            dismissListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setShowListener(@NonNull DialogEventListener<SubBuilder, SubDialog> listener) {
            showListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setCancelListener(@NonNull DialogEventListener<SubBuilder, SubDialog> listener) {
            cancelListener = listener;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setTouchOutsideListener(@NonNull OnTouchOutsideListener<SubBuilder, SubDialog> listener) {
            touchOutsideListener = listener;
            return (SubBuilder) this;
        }

        /**
         * One binder per id; registering the same id again replaces the earlier binder.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public <V extends View> SubBuilder setViewBinder(@IdRes int viewId,
                                                         @NonNull ViewBinder<SubBuilder, SubDialog, V> binder) {
            if (viewBinders == null) {
                viewBinders = new SparseArray<>();
            }
            viewBinders.put(viewId, binder);
            return (SubBuilder) this;
        }

        /**
         * One listener per id; a later call for the same id replaces the earlier one.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setViewClickListener(@IdRes int viewId,
                                               @NonNull OnViewClickListener<SubBuilder, SubDialog> listener) {
            if (viewClickListeners == null) {
                viewClickListeners = new SparseArray<>();
            }
            viewClickListeners.put(viewId, listener);
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setViewLongClickListener(@IdRes int viewId,
                                                   @NonNull OnViewLongClickListener<SubBuilder, SubDialog> listener) {
            if (viewLongClickListeners == null) {
                viewLongClickListeners = new SparseArray<>();
            }
            viewLongClickListeners.put(viewId, listener);
            return (SubBuilder) this;
        }

        /**
         * With null params the view is set as content with default layout params.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setCustomView(@NonNull View customView, @Nullable ViewGroup.LayoutParams params) {
            this.customView = customView;
            this.customViewParams = params;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setCustomLayoutId(@LayoutRes int layoutId) {
            this.customLayoutId = layoutId;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public <VB extends ViewBinding> SubBuilder setViewBindingFactory(ViewBindingFactory<VB> factory) {
            this.viewBindingFactory = factory;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setThemeResId(@StyleRes int themeResId) {
            this.themeResId = themeResId;
            return (SubBuilder) this;
        }

        /**
         * Takes effect only together with setDimBehind(true) or the dialog's setDimBehind.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
            this.dimAmount = dimAmount;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setWindowLayoutParams(@Nullable ViewGroup.LayoutParams windowLayoutParams) {
            this.windowLayoutParams = windowLayoutParams;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setAddFlags(int addFlags) {
            this.addFlags = addFlags;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setWindowAnimations(@StyleRes int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setSoftInputMode(int mode) {
            this.softInputMode = mode;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setClearFlags(int clearFlags) {
            this.clearFlags = clearFlags;
            return (SubBuilder) this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SubBuilder setDimBehind(boolean dimBehind) {
            this.dimBehind = dimBehind;
            return (SubBuilder) this;
        }

        /**
         * The flag makes the colour apply even when it equals the -1 unset value.
         */
        @SuppressWarnings("unchecked")
        public SubBuilder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            this.backgroundColorSet = true;
            return (SubBuilder) this;
        }

        @SuppressWarnings("unchecked")
        public SubBuilder setBackgroundResId(@ColorRes int resId) {
            this.backgroundResId = resId;
            return (SubBuilder) this;
        }

        @SuppressWarnings("unchecked")
        public SubBuilder setBackgroundDrawable(Drawable drawable) {
            this.backgroundDrawable = drawable;
            return (SubBuilder) this;
        }

        @SuppressWarnings("unchecked")
        public SubBuilder setBackgroundAttr(@DrawableRes int attr) {
            this.backgroundAttr = attr;
            return (SubBuilder) this;
        }

        /**
         * Leaves context null; only PreviewBuilder uses this constructor.
         */
        private BaseBuilder() {
        }

        public BaseBuilder(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        protected abstract SubDialog createDialog();

        @NonNull
        public SubDialog build() {
            Objects.nonNull(this.context);
            return createDialog();
        }

    }

    /**
     * Concrete dialog produced by DialogBuilder, adding nothing to the base behaviour.
     */
    public static class DefaultDialog extends CustomDialog<DialogBuilder, DefaultDialog> {
        protected DefaultDialog(@NonNull Context context, @NonNull BaseBuilder<DialogBuilder, DefaultDialog> builder) {
            super(context, builder);
        }
    }

    /**
     * Holds dialog parameters without a context and cannot create a dialog.
     */
    public static class PreviewBuilder<SubDialog extends CustomDialog<PreviewBuilder<SubDialog>, SubDialog>> extends BaseBuilder<PreviewBuilder<SubDialog>, SubDialog> {

        protected PreviewBuilder() {
            super();
        }

        @NonNull
        @Override
        protected SubDialog createDialog() {
            //empty implement
            return null;
        }

        @NonNull
        @Override
        public SubDialog build() {
            // Building is always refused because this builder has no context to create a dialog
            // with.
            throw new UnsupportedOperationException("空builder只适用于构建展示dialog的参数，不能用于构建dialog");
        }
    }
}
