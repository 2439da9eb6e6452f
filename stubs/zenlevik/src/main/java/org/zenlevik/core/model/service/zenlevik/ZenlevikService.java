package org.zenlevik.core.model.service.zenlevik;

import org.zenlevik.core.model.service.Service;

/**
 * Stand-in for the maker's native service, the kind stored as ".properties.srv".
 */
public interface ZenlevikService extends Service {
}
