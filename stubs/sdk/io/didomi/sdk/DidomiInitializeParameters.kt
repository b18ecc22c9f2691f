// Stand-in for the consent SDK's start-up parameters (not served by the registry).
package io.didomi.sdk

/**
 * Only the API key is used: the other values choose remote configurations, notices and regions that this stand-in
 * does not have.
 */
class DidomiInitializeParameters(
    val apiKey: String,
    localConfigurationPath: String?,
    remoteConfigurationUrl: String?,
    providerId: String?,
    disableRemoteConfiguration: Boolean,
    languageCode: String?,
    noticeId: String?,
    tvNoticeId: String?,
    androidTvEnabled: Boolean,
    countryCode: String?,
    regionCode: String?,
)
