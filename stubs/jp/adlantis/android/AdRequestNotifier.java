// Stand-in for Adlantis, which no registry here serves: an ad service that fills every request with a blank ad.
package jp.adlantis.android;

public interface AdRequestNotifier {
}
