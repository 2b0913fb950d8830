/*
 * Callback for a hidden modal; in AppLoaderBuilder only the overload that receives the builder
 * itself is called.
 */
package com.telvozo.components.interfaces;

import com.telvozo.components.base.AppLoaderBuilder;

public interface EventHiddenModal {

    void onHidden();

    void onHidden(AppLoaderBuilder builder);
}
