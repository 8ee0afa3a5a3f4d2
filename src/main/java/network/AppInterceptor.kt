package network

import com.lanvavik.zero.common.account.AccountManager
import com.lanvavik.zero.common.bus.EventBus
import com.lanvavik.zero.common.bus.event.LogoutEvent
import com.lanvavik.zero.common.http.interceptor.isUnauthorized
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs the user out when the server answers 401 or 452 to a logged-in user, and posts
 * [LogoutEvent]; the subscribers leave these codes without a toast.
 */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isUnauthorized() && AccountManager.loginStatus.isLoggedIn) {
            AccountManager.logout()
            EventBus.getDefault().post(LogoutEvent())
        }
        return response
    }
}
