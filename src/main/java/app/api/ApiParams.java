/*
 * Reads the panel URL, key and group from string resources through AppHub.context, so
 * AppHub.onCreate must have run before any getter.
 */
package app.api;

import app.core.AppHub;

import ps.intro.GSHAREtv.R;

// the panel setting, kept in string resources
public class ApiParams {

    public String getUrl() {
        return AppHub.context.getString(R.string.api_url);
    }

    public String getKey() {
        return AppHub.context.getString(R.string.api_key);
    }

    public String getGroup() {
        return AppHub.context.getString(R.string.api_group);
    }
}
