/*
 * Abstract serializable base whose only behavior is reporting nested tables, which are empty
 * unless a subclass overrides getInnerTables.
 */
package ps.intro.GSHAREtv.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel implements Serializable

{

    /**
     * Builds a new empty ArrayList on each call, so a caller can add to the result without
     * changing anything shared.
     */
    public List<BaseModel> getInnerTables() {
        return new ArrayList<>();
    }

}
