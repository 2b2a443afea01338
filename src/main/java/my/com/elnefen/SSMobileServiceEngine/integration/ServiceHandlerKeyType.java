package my.com.elnefen.SSMobileServiceEngine.integration;

/**
 * Which static key pair ServiceCipher.encryptRequest uses.
 */
public enum ServiceHandlerKeyType
{
	ServiceHandlerKeyTypeDefault,
	ServiceHandlerKeyTypeTokenBasedInit,
	ServiceHandlerKeyTypeTokenBasedRefreshInit
}
