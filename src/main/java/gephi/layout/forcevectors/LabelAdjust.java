package gephi.layout.forcevectors;

import gephi.data.graph.Node;
import gephi.layout.AbstractAlgorithm;

import java.util.List;

/**
 * Moves nodes apart until their labels no longer overlap. A label is a box centred on its node,
 * charWidth per character wide and charHeight high, plus margin around. At each step two
 * overlapping boxes move apart along the axis where they overlap least, each by half the overlap
 * times "speed".
 */
public class LabelAdjust extends AbstractAlgorithm {

    public LabelAdjust() {
        addParameter("speed", 0.5f);
        addParameter("charWidth", 7f);
        addParameter("charHeight", 14f);
        addParameter("margin", 2f);
    }

    private float width(Node n) {
        String text = n.text != null ? n.text : "";
        return text.length() * getFloat("charWidth") + 2 * getFloat("margin");
    }

    @Override
    public void goAlgo() {
        List<Node> nodes = getSpace().getNodes();
        float height = getFloat("charHeight") + 2 * getFloat("margin");
        float speed = getFloat("speed");
        for (int i = 0; i < nodes.size(); i++) {
            Node a = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                Node b = nodes.get(j);
                float vx = b.x - a.x;
                float vy = b.y - a.y;
                float overlapX = (width(a) + width(b)) / 2 - Math.abs(vx);
                float overlapY = height - Math.abs(vy);
                if (overlapX <= 0 || overlapY <= 0) {
                    continue;
                }
                if (overlapX < overlapY) {
                    float move = overlapX / 2 * speed * (vx < 0 ? -1 : 1);
                    a.x -= move;
                    b.x += move;
                } else {
                    float move = overlapY / 2 * speed * (vy < 0 ? -1 : 1);
                    a.y -= move;
                    b.y += move;
                }
            }
        }
    }
}
