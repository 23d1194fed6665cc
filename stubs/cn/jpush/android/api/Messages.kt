// Stand-ins for the JPush client's message classes.
package cn.jpush.android.api

data class CustomMessage(val message: String?)

data class NotificationMessage(val notificationExtras: String?)
