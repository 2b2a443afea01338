package my.com.elnefen.SSMobileServiceEngine.integration;

/**
 * Which ServiceHandler ServiceHandler.init builds.
 */
public enum ServiceHandlerType
{
	/** PayloadServiceHandler: builds and reads payload envelopes that the app sends on. */
	ServiceHandlerTypePayloadTokenBased,

	/** EncryptedServiceHandler: signed message layer over HTTP. */
	ServiceHandlerTypeOnlineTokenBased,

	/** OfflineServiceHandler: no service calls. */
	ServiceHandlerTypeOffline,

	/** JsonServiceHandler with nonce checks. */
	ServiceHandlerTypeOnlineSessionBasedV2
}
