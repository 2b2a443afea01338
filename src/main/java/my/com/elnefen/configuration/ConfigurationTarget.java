/*
 * Lists the environments a configuration can be loaded for and looked up by.
 */
package my.com.elnefen.configuration;

public enum ConfigurationTarget {
    production,
    UAT,
    SIT,
    development,
    demo
}
