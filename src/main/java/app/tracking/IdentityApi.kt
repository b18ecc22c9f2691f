package app.tracking

/**
 * Host of the identity calls: dispatches onto the session through [SessionRunner]
 * and records API calls through [ApiCallTracking].
 */
internal interface IdentityApi : SessionRunner, ApiCallTracking, SessionFinisher
