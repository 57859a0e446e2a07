package com.jalnoren.mobile;

import com.jalnoren.game.sdk.base.IActionContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's containers (dialogs, fragments, inner views) that are on screen; each adds itself when
 * shown and removes itself when dismissed.
 */
public final class ActionContainerSet {

    private static final ActionContainerSet instance = new ActionContainerSet();

    private final List<IActionContainer> containers = new ArrayList<IActionContainer>();

    private ActionContainerSet() {
    }

    public static ActionContainerSet get() {
        return instance;
    }

    public void add(IActionContainer container) {
        // Null and repeated adds are ignored, so a container shown twice is closed only once.
        if (container != null && !containers.contains(container)) {
            containers.add(container);
        }
    }

    public void remove(IActionContainer container) {
        containers.remove(container);
    }

    /**
     * Closes every container. Works on a copy, because close removes the container from the set.
     */
    public void closeAll() {
        for (IActionContainer container : new ArrayList<IActionContainer>(containers)) {
            container.close();
        }
        // Cleared afterwards as well, so a container whose close does not remove it is still
        // dropped.
        containers.clear();
    }

    /**
     * The live container of the given class that allows outside access, or null.
     */
    public IActionContainer take(String containerClass) {
        // The first match in the order added wins. containerClass must not be null.
        for (IActionContainer container : containers) {
            if (container.allowAccess() && containerClass.equals(container.getContainerClass())) {
                return container;
            }
        }
        return null;
    }
}
