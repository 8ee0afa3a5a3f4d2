/*
 * Lets a callback object cross a Parcel boundary, such as an Intent extra, and later be triggered
 * by id through the app's EventBus. Writing the original to a Parcel subscribes it to BusEvent
 * messages. The copy rebuilt by CREATOR carries only the id, so its postEvent and unsubscribe post
 * events that reach the original's subscriber. The original runs onCallback for POST events with
 * its id. It stops on a REMOVE event, when onCallback returns true, or when the Activity it was
 * built with finishes or is destroyed.
 */
package com.lanvavik.zero.common.util

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseBooleanArray
import com.lanvavik.zero.common.bus.EventBus
import com.lanvavik.zero.common.util.activitymanger.ActivityManager2
import com.lanvavik.zero.common.util.activitymanger.ActivityRefCallback
import com.orhanobut.logger.Logger
import rx.Subscriber
import java.lang.ref.SoftReference

abstract class EventCallback<T>@JvmOverloads constructor(private var context: Activity? = null)//上下文
    : Parcelable {
    private var isUnsubscribe = false
    /**
     * Class name plus creation time. This string is the only link between an instance and its
     * parceled copies.
     */
    private var id: String = this.javaClass.name + "-" + System.currentTimeMillis()//回调ID
    private var alreadyWriteToParcel: SparseBooleanArray

    init {
        this.alreadyWriteToParcel = SparseBooleanArray()
    }

    /**
     * Delegating to the primary constructor runs the init block, and then the id is replaced by
     * the one read. A null string in the Parcel throws here.
     */
    private constructor(`in`: Parcel) : this(null as Activity?) {
        id = `in`.readString()!!
    }

    /**
     * 回调方法，返回true时自动移除事件
     */
    protected abstract fun onCallback(activity: Activity?, payload: T?): Boolean

    private fun generateEvent() {
        val subscription = EventBus.getDefault().toObservable(BusEvent::class.java)
                .subscribe(object : Subscriber<BusEvent<*>>() {
                    override fun onNext(event: BusEvent<*>) {
                        if (this@EventCallback.id == event.id && !this@EventCallback.isUnsubscribe) {
                            if (event.eventType == HandlerAction.POST) {

                                Logger.d("接收[$id]事件回调")
                                // The cast is unchecked under erasure, so a payload of the wrong
                                // type fails only where onCallback uses it. Inside this
                                // Subscriber, unsubscribe() resolves to the rx Subscriber's own
                                // method and ends the bus subscription.
                                if (this@EventCallback.onCallback(event.activity, event.payload as T)) {
                                    this@EventCallback.isUnsubscribe = true
                                    unsubscribe()
                                    Logger.d("事件发送完成后自动移除事件[$id]")
                                }
                            } else if (event.eventType == HandlerAction.REMOVE) {
                                this@EventCallback.isUnsubscribe = true
                                unsubscribe()
                                Logger.d("收到移除事件[$id]")
                            }
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })
        ActivityManager2.instance.addCallback(object : ActivityRefCallback.EmptyActivityRefCallback() {
            override fun onStopped(activityRef: SoftReference<Activity>) {
                // Only a callback built with an Activity matches here. onStopped acts only once
                // that Activity is finishing, so a plain stop keeps the subscription.
                if (this@EventCallback.context === activityRef.get() && activityRef.get()!!.isFinishing) {
                    Logger.d("[" + this@EventCallback.context!!.javaClass.name + "]销毁，自动移除事件： " + this@EventCallback.id)
                    subscription.unsubscribe()
                    ActivityManager2.instance.removeCallback(this)
                }
            }

            override fun onDestroyed(activityRef: SoftReference<Activity>) {
                if (this@EventCallback.context === activityRef.get()) {
                    Logger.d("[" + this@EventCallback.context!!.javaClass.name + "]销毁，自动移除事件： " + this@EventCallback.id)
                    subscription.unsubscribe()
                    ActivityManager2.instance.removeCallback(this)
                }
            }
        })
    }

    @JvmOverloads
    fun postEvent(activity: Activity? = null, payload: T? = null) {
        EventBus.getDefault().post(BusEvent(id, activity, payload, HandlerAction.POST))
    }

    fun unsubscribe() {
        if (!this.isUnsubscribe) {
            this.isUnsubscribe = true
            // The flag just set makes this instance's own subscriber ignore this event. The event
            // acts on another instance subscribed under the same id, for example the original when
            // unsubscribe is called on a copy from CREATOR.
            EventBus.getDefault().post(BusEvent<Any>(id, eventType = HandlerAction.REMOVE))
        }
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        val hashCode = id.hashCode()
        // Every write writes the id; only the first subscribes, so events arrive only after a
        // write to a Parcel.
        if (!alreadyWriteToParcel.get(hashCode)) {
            alreadyWriteToParcel.put(hashCode, true)
            Logger.d("传递事件：$id")
            generateEvent()
        }
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventCallback<*>> {
        override fun createFromParcel(parcel: Parcel): EventCallback<*> {
            return object : EventCallback<Any>(parcel) {
                /**
                 * A copy subscribes only if it is itself written to a Parcel, and even then its
                 * callback does nothing and returns false.
                 */
                override fun onCallback(activity: Activity?, payload: Any?):Boolean {
                    return false
                }
            }
        }

        override fun newArray(i: Int): Array<EventCallback<*>?> {
            return arrayOfNulls(i)
        }
    }
}
