package gephi.model;

import static org.junit.Assert.*;

import gephi.layout.AlgorithmDefinition;
import gephi.layout.forcevectors.ForceAtlas;
import gephi.layout.forcevectors.Stairizer;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class SpatialiseAlgorithmModelTest {

    private static File write(String xml) throws Exception {
        File file = File.createTempFile("preset", ".xml");
        file.deleteOnExit();
        FileWriter w = new FileWriter(file);
        w.write(xml);
        w.close();
        return file;
    }

    @Test
    public void presetFileSetsParameterValues() throws Exception {
        SpatialiseAlgorithmModel model = new SpatialiseAlgorithmModel(null);
        AlgorithmDefinition atlas = new AlgorithmDefinition(ForceAtlas.class);
        AlgorithmDefinition stairs = new AlgorithmDefinition(Stairizer.class);
        model.addElement(atlas);
        model.addElement(stairs);
        model.loadPreset(write("<preset name=\"Wide\" algorithm=\"Stairizer\">"
                + "<param name=\"byDegree\" value=\"true\"/><param name=\"nodesPerStep\" value=\"3\"/>"
                + "<param name=\"stepHeight\" value=\"12.5\"/></preset>"));
        assertTrue(model.getPresets(atlas).isEmpty());
        SpatialiseAlgorithmModel.Preset preset = model.getPresets(stairs).get(0);
        assertEquals("Wide", preset.toString());
        preset.apply(stairs.getSettings());
        assertEquals(true, stairs.getSettings().getParameter("byDegree"));
        assertEquals(3, stairs.getSettings().getParameter("nodesPerStep"));
        // a new instance for a start takes the settings' values
        assertEquals(12.5f, stairs.newInstance().getParameter("stepHeight"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void presetOfUnknownAlgorithmIsRefused() throws Exception {
        SpatialiseAlgorithmModel model = new SpatialiseAlgorithmModel(null);
        model.addElement(new AlgorithmDefinition(ForceAtlas.class));
        model.loadPreset(write("<preset algorithm=\"Nothing\"/>"));
    }
}
