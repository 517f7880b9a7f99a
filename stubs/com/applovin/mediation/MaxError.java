// Stand-in for the AppLovin MAX ad SDK (com.applovin), an ad service: nothing here loads an ad.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}
