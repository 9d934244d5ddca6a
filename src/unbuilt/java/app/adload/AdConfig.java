/*
 * Holds two integers, the primary and secondary values, assembled by the nested builder, which
 * collects them and copies them into a fresh instance through the static setters;
 * OfferSettings.applySettings later reads them back through the getters.
 */
package app.adload;

public final class AdConfig {
    private int primaryValue;
    private int secondaryValue;
    
    /**
     * Builder fields default to zero, so a value never given to its with-method reaches the built
     * config as 0.
     */
    public static final class AdConfigBuilder {
        private int primaryValue;
        private int secondaryValue;
        
        public AdConfigBuilder() {
        
        }
        
        public final AdConfigBuilder withPrimaryValue(int primaryValue) {
            this.primaryValue = primaryValue;
            return this;
        }
        
        public final AdConfigBuilder withSecondaryValue(int secondaryValue) {
            this.secondaryValue = secondaryValue;
            return this;
        }

        public final AdConfig build() {
            AdConfig config = new AdConfig();
            AdConfig.setPrimaryValue(config, this.primaryValue);
            AdConfig.setSecondaryValue(config, this.secondaryValue);
            return config;
        }
    }
    
    public AdConfig() {
    
    }
    
    /**
     * These static setters let the builder write the private fields; each returns the value it
     * stored.
     */
    public static int setPrimaryValue(AdConfig c, int value) {
        c.primaryValue = value;
        return value;
    }
    
    public static int setSecondaryValue(AdConfig c, int value) {
        c.secondaryValue = value;
        return value;
    }

    public final int getPrimaryValue() {
        return this.primaryValue;
    }
    
    public final int getSecondaryValue() {
        return this.secondaryValue;
    }
}
