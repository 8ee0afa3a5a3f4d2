package contract;

import com.lanvavik.spoon.base.BaseView;

/** A screen whose presenter only starts it. */
public interface MinimalView extends BaseView {
}
