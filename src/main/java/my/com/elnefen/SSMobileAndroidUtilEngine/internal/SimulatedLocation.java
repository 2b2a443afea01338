/*
 * Fixed, shared Location objects for a set of countries, each tagged with a CountryCode value and
 * reported under the provider name "ss-simulate". Every preset is built once when the class loads;
 * each getter hands back that same instance rather than a copy, and getPresets returns all nine in
 * one array.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.internal;

import android.location.Location;

import my.com.elnefen.SSMobileAndroidUtilEngine.location.CountryCode;

final class SimulatedLocation extends Location {

	/**
	 * Constants
	 */
	private static SimulatedLocation INDONESIA= new SimulatedLocation(CountryCode.INDONESIA, 106.6530887634168, -6.224385451990226, 0.0);
	private static SimulatedLocation MALAYSIA = new SimulatedLocation(CountryCode.MALAYSIA, 101.69906, 3.1471435, 0.0);
	private static SimulatedLocation PHILIPPINES = new SimulatedLocation(CountryCode.PHILIPPINES, 121.535736, 14.642213, 0.0);
	private static SimulatedLocation SINGAPORE = new SimulatedLocation(CountryCode.SINGAPORE, 103.832112, 1.306034, 0.0);
	private static SimulatedLocation TAIWAN = new SimulatedLocation(CountryCode.TAIWAN, 121.518199, 24.992427, 0.0);
	private static SimulatedLocation VIETNAM = new SimulatedLocation(CountryCode.VIETNAM, 105.850000, 21.033300, 0.0);
	private static SimulatedLocation JAPAN = new SimulatedLocation(CountryCode.JAPAN, 139.839478, 35.652832, 0.0);
	private static SimulatedLocation INDIA = new SimulatedLocation(CountryCode.INDIA, 78.9629, 20.5937, 0);
	private static SimulatedLocation CAMBODIA = new SimulatedLocation(CountryCode.CAMBODIA, 104.888535, 11.562108, 0);

	/**
	 * Holds the same nine instances the getters return, in this order.
	 */
	private static SimulatedLocation[] PRESETS = {
		INDONESIA, MALAYSIA, PHILIPPINES, SINGAPORE, TAIWAN, VIETNAM, JAPAN, INDIA, CAMBODIA
	};

	/**
	 * Members
	 */
	private int countryCode;

	/**
	 * Constructor
	 *
	 * @param countryCode
	 * @param longitude
	 * @param latitude
	 * @param altitude
	 */
	private SimulatedLocation(int countryCode, double longitude, double latitude, double altitude) {
		// Every preset reports "ss-simulate" as its provider.
		super("ss-simulate");

		this.setLongitude(longitude);
		this.setLatitude(latitude);
		this.setAltitude(altitude);

		// Stored apart from the Location fields; only getCountryCode reads it back.
		this.countryCode = countryCode;
	}

	/**
	 * Getter
	 */
	static final SimulatedLocation getCambodia() {
		return CAMBODIA;
	}

	static final SimulatedLocation getIndia() {
		return INDIA;
	}

	static final SimulatedLocation getIndonesia() {
		return INDONESIA;
	}

	static final SimulatedLocation getJapan() {
		return JAPAN;
	}

	static final SimulatedLocation getMalaysia() {
		return MALAYSIA;
	}

	static final SimulatedLocation getPhilippines() {
		return PHILIPPINES;
	}

	static final SimulatedLocation getSingapore() {
		return SINGAPORE;
	}

	static final SimulatedLocation getTaiwan() {
		return TAIWAN;
	}

	static final SimulatedLocation getVietnam() {
		return VIETNAM;
	}

	static final SimulatedLocation[] getPresets() {
		// Returns the shared array itself, so writing into it changes what later callers see.
		return PRESETS;
	}

	public int getCountryCode() {
		return countryCode;
	}
}
