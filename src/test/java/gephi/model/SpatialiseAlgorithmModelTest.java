/*
 * Writes a Stairizer preset file and loads it into a SpatialiseAlgorithmModel that holds that
 * algorithm's definition. It applies the first loaded preset to the definition's settings. Then it
 * reads parameter values back from the settings and from a new instance.
 */
package gephi.model;

import static org.junit.Assert.*;

import gephi.layout.AlgorithmDefinition;
import gephi.layout.forcevectors.Stairizer;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class SpatialiseAlgorithmModelTest {

    @Test
    public void presetFileSetsParameterValues() throws Exception {
        File file = File.createTempFile("preset", ".xml");
        file.deleteOnExit();
        FileWriter w = new FileWriter(file);
        w.write("<preset name=\"P\" algorithm=\"Stairizer\"><param name=\"spacing\" value=\"beaucoup\"/>"
                + "<param name=\"byDegree\" value=\"true\"/>"
                + "<param name=\"stepHeight\" value=\"12.5\"/></preset>");
        w.close();
        // The model is built with a null argument; only its definition list and presets are used.
        SpatialiseAlgorithmModel model = new SpatialiseAlgorithmModel(null);
        AlgorithmDefinition stairs = new AlgorithmDefinition(Stairizer.class);
        model.addElement(stairs);
        model.loadPreset(file);
        // The preset is applied to the shared settings, not to an algorithm instance.
        model.getPresets(stairs).get(0).apply(stairs.getSettings());
        assertEquals(true, stairs.getSettings().getParameter("byDegree"));
        // a value that is not a number leaves its parameter as it was
        assertEquals(20f, stairs.getSettings().getParameter("spacing"));
        // a new instance for a start takes the settings' values
        assertEquals(12.5f, stairs.newInstance().getParameter("stepHeight"));
    }
}
