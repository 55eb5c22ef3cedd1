/*
 * Exposes app.core.NotificationService under the name PushNotificationService.
 */
package core

typealias PushNotificationService = app.core.NotificationService
