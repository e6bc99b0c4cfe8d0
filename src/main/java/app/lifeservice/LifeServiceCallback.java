/*
 * Receives the outcome of a life-service load: onFailure carries no data, while onSuccess brings
 * the apps and their type labels.
 */
package app.lifeservice;

import app.almanac.model.LifeApp;

import java.util.List;

/**
 * The result of loading the life services: the apps and the names of their types, or a failure.
 */
public interface LifeServiceCallback {
    void onFailure();

    void onSuccess(List<LifeApp> items, List<String> labels);
}
