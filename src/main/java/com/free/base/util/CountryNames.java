/*
 * Maps ISO country codes to country names in the default locale. The map is built once, from every
 * available Locale, when the class loads. Lookups then read that map and never rebuild it.
 */
package com.free.base.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryNames {

    public static Map<String, String> countryNames = buildCountryNames();


    /**
     * Returns null for any code that is not in the map, including lowercase codes, because the
     * keys are the uppercase codes Locale reports.
     */
    public static String getCountryName(String countryCode) {
        return countryNames.get(countryCode);
    }

    private static Map<String, String> buildCountryNames() {
        Map<String, String> map = new HashMap<>();
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            String country = locale.getCountry();
            String name = locale.getDisplayCountry();
            if (!(country == null || country.length() == 0)) {
                // Several locales share one country code, so a later locale overwrites the entry
                // an earlier one made.
                map.put(country, name);
            }
        }
        return map;
    }
}
