/*
 * Creates a Fetcher for a data object using the request options.
 */
package app.image;

import image.AutofillRequest;

import app.dispatch9.ImageRequestOptions;

public interface FetcherFactory {
    Fetcher create(Object obj, ImageRequestOptions imageRequestOptions, AutofillRequest autofillRequest);
}
