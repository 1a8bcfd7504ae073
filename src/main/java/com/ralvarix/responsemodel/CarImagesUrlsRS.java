package com.ralvarix.responsemodel;

import java.io.Serializable;

/**
 * The car-silhouette update block of the login reply; the app reads nothing from it.
 */
public class CarImagesUrlsRS implements Serializable {
}
