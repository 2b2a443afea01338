package my.com.elnefen.SSMobileAndroidUtilEngine.location;

/**
 * Handler cache in LocationServiceHandler is keyed by ordinal, so reordering constants changes
 * cache keys.
 */
public enum LocationProviderType {

	/** Using the original Android locationManager as provider */
	LocationProviderTypeAndroid,
	/** Using the google play service as provider */
	LocationProviderTypeGoogle,
	/** using the simulate location as provider */
	LocationProviderTypeSimulate

}
