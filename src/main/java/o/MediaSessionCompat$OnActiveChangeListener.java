/*
 * Serves WebView requests for local content by matching each request URI against an ordered list
 * of routes and passing the rest of the path to that route's handler. The Builder collects the
 * domain, the HTTP flag and the (prefix, handler) pairs, and build() turns them into immutable
 * Route objects. shouldInterceptRequest tries each route in turn: Route.match checks the scheme,
 * authority and path prefix, and stripPrefix gives the handler the relative path.
 */
package o;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Intercepts requests to local content and serves them through registered path handlers.
 *
 * <p>A request matches a route when its scheme is HTTPS (or HTTP, if allowed), its authority equals the configured
 * domain and its path starts with the route's path prefix.
 */
public final class MediaSessionCompat$OnActiveChangeListener {
    /**
     * A builder class for constructing an {@link MediaSessionCompat$OnActiveChangeListener}.
     */
    public static final class Builder {
        /**
         * Kept in insertion order, which is the order in which shouldInterceptRequest later tries
         * the routes.
         */
        private List<Pair<String, PathHandler>> pathHandlers;
        private String domain;
        private boolean httpAllowed;

        public Builder() {
            // This is the default authority; setDomain replaces it for every route.
            this.domain = "appassets.androidplatform.net";
            this.pathHandlers = new ArrayList<>();
        }

        /**
         * Sets the domain that should handle local content.
         */
        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Allows requests over HTTP.
         *
         * <p>By default, only HTTPS URLs are matched.
         */
        public Builder setHttpAllowed(boolean enabled) {
            this.httpAllowed = enabled;
            return this;
        }

        /**
         * Adds a path handler to the routing table.
         *
         * <p>Paths are matched in the order they were added to the handler.
         * Path prefixes must begin and end with '/'.
         */
        public Builder addPathHandler(String pathPrefix, MediaSessionCompat$OnActiveChangeListener.PathHandler handler) {
            pathHandlers.add(Pair.create(pathPrefix, handler));
            return this;
        }

        /**
         * Creates the {@link MediaSessionCompat$OnActiveChangeListener} instance.
         */
        public MediaSessionCompat$OnActiveChangeListener build() {
            // Domain and httpAllowed are read only here, so values set after addPathHandler still
            // apply to all routes. A bad prefix fails here with IllegalArgumentException from the
            // Route constructor, not in addPathHandler.
            List<MediaSessionCompat$OnActiveChangeListener.Route> routes = new ArrayList<>();
            for (Pair<String, PathHandler> pathHandler : pathHandlers) {
                String pathPrefix = pathHandler.first;
                PathHandler handler = pathHandler.second;
                routes.add(new MediaSessionCompat$OnActiveChangeListener.Route(domain, pathPrefix, httpAllowed, handler));
            }
            return new MediaSessionCompat$OnActiveChangeListener(routes);
        }
    }

    /**
     * Handler interface for serving local content to the WebView.
     */
    public interface PathHandler {
        /**
         * Handles the requested path, relative to the registered path prefix.
         *
         * <p>Returns {@code null} if no response can be produced.
         */
        WebResourceResponse handle(String path);
    }


    /**
     * Internal data structure to hold the routing information for an {@link MediaSessionCompat$OnActiveChangeListener}.
     */
    static class Route {
        final String authority;
        final String pathPrefix;
        final boolean httpAllowed;
        final MediaSessionCompat$OnActiveChangeListener.PathHandler handler;

        Route(String authority, String pathPrefix, boolean httpAllowed, MediaSessionCompat$OnActiveChangeListener.PathHandler handler) {
            // For example, "/assets/" is accepted, while "", "assets/" and "/assets" are rejected.
            if (pathPrefix.isEmpty() || pathPrefix.charAt(0) != '/') {
                throw new IllegalArgumentException("Path should start with a slash '/'.");
            }
            if (!pathPrefix.endsWith("/")) {
                throw new IllegalArgumentException("Path should end with a slash '/'");
            }
            this.authority = authority;
            this.pathPrefix = pathPrefix;
            this.httpAllowed = httpAllowed;
            this.handler = handler;
        }

        public MediaSessionCompat$OnActiveChangeListener.PathHandler match(Uri uri) {
            // An "http" URI is rejected unless HTTP was allowed, and any scheme other than http or
            // https is rejected below.
            if (uri.getScheme().equals("http") && !httpAllowed) {
                return null;
            }
            if (!uri.getScheme().equals("http") && !uri.getScheme().equals("https")) {
                return null;
            }
            // The authority is compared with String.equals, so it must match exactly, including
            // case.
            if (!uri.getAuthority().equals(authority)) {
                return null;
            }
            // With prefix "/assets/", the path "/assets/img/a.png" matches but "/assets" does not,
            // because the prefix always ends with '/'.
            if (!uri.getPath().startsWith(pathPrefix)) {
                return null;
            }
            return handler;
        }

        public String stripPrefix(String path) {
            // replaceFirst treats pathPrefix as a regular expression and removes its first match.
            // With "/assets/" and "/assets/img/a.png" this returns "img/a.png".
            return path.replaceFirst(pathPrefix, "");
        }
    }

    private final List<Route> routes;

    MediaSessionCompat$OnActiveChangeListener(List<MediaSessionCompat$OnActiveChangeListener.Route> routes) {
        this.routes = routes;
    }

    /**
     * Attempts to intercept the given URL and serve it through the matching path handler.
     *
     * <p>This can be used inside of WebViewClient's shouldInterceptRequest.
     */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        // The first non-null response wins. A route that matches but whose handler returns null
        // lets later routes try, and null is returned when every route declines.
        for (MediaSessionCompat$OnActiveChangeListener.Route route : routes) {
            MediaSessionCompat$OnActiveChangeListener.PathHandler handler = route.match(url);
            if (handler == null) continue;
            WebResourceResponse response = handler.handle(route.stripPrefix(url.getPath()));
            if (response == null) continue;
            return response;
        }
        return null;
    }
}
