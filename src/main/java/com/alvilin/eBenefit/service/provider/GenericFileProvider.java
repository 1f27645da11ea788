/*
 * Subclasses FileProvider unchanged, giving a distinct provider class name.
 */
package com.alvilin.eBenefit.service.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
