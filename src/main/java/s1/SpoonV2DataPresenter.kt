package s1

import android.content.Context
import com.lanvavik.zero.common.base.BasePresenter

/**
 * Presenter of the meal report page; the report's parameters go to the page through
 * MealParamsSender, so it holds only the view and its context.
 */
class SpoonV2DataPresenter(view: SpoonV2DataView, context: Context) :
    BasePresenter<SpoonV2DataView>(view, context)
