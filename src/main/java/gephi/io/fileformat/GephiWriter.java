/*
 * Serializes a Project into a new DOM Document in the element layout that GephiReader parses: a
 * gephiFile root holding a core element and one project element with its workspaces, nodes, edges,
 * attribute manager, trash space and other spaces. writeEverything first counts the work, raises
 * the progress maximum and starts the task, then builds the document. createDocument must run
 * before the other write methods, because they all create elements through the shared doc field.
 * Nodes and edges are written in full once per workspace, while spaces list only their ids; every
 * element carries the version that the reader filters on.
 */
package gephi.io.fileformat;

import gephi.data.Project;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.graph.Edge;
import gephi.data.graph.Node;
import gephi.utils.progress.ProgressManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GephiWriter {

    /**
     * Set by createDocument and used to create every element.
     */
    private Document doc;
    private String currentVersion="1.0";
    private ProgressManager.ProgressTask progressTask;
    /**
     * Running total of progress steps; writeCore copies it into the core element so the reader can
     * size its own progress.
     */
    private int tasks=0;

    /**
     * Counted per workspace as nodes plus edges plus one, and per space as one plus its node and
     * edge entries unless it is a group; e.g. 5 nodes, 4 edges and one non-group space with 3
     * nodes and 2 edges give 5+4+(3+2+1)+1=16.
     */
    public Document writeEverything(Project p) throws Exception {

        // Update progress
        int max=ProgressManager.getTaskMax(progressTask);
        for(Workspace w:p.getWorkspaces()){
            tasks+=w.getNodes().size();
            tasks+=w.getEdges().size();
            for(Space s:w.getSpaces()){
                tasks+=s.isGroup() ? 0 : s.getNodes().size()+s.getEdges().size();
                tasks++;
            }
            tasks++;
        }
        ProgressManager.setTaskMax(progressTask, max+tasks);
        ProgressManager.startTask(progressTask);
        ProgressManager.setTaskNote(progressTask,"Sauvegarde du projet");
        
        // tasks is already complete when writeCore runs, since writeCore copies it into the core
        // element.
        Document doc=createDocument();
        Element root=writeCore();
        Element projectE=writeProject(p);
        root.appendChild(projectE);
        doc.appendChild(root);

        return doc;
    }

    public Document createDocument() throws Exception {
        DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
        DocumentBuilder builder=factory.newDocumentBuilder();
        Document document = builder.newDocument();
        document.setXmlVersion(currentVersion);
        document.setXmlStandalone(true);
        this.doc=document;
        return document;
    }

    public Element writeCore() throws Exception {
        Element root=doc.createElement("gephiFile");
        root.setAttribute("version",currentVersion);

        root.appendChild(doc.createComment("File saved from Gephi"));

        // Core
        Element core=doc.createElement("core");
        core.setAttribute("version",currentVersion);
        core.setAttribute("tasks", String.valueOf(tasks));

        // keywords and description are written as empty elements.
        Element keywords=doc.createElement("keywords");
        Element description=doc.createElement("description");
        Element lastModifiedBy=doc.createElement("creator");
        Element lastModifiedDate=doc.createElement("lastModifiedDate");

        // creator holds the JVM's user.name property; the date uses the default time zone, and the
        // comment appended after it records the pattern.
        lastModifiedBy.setTextContent(System.getProperty("user.name"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        lastModifiedDate.setTextContent(sdf.format(cal.getTime()));
        lastModifiedDate.appendChild(doc.createComment("yyyy-MM-dd HH:mm:ss"));

        core.appendChild(keywords);
        core.appendChild(description);
        core.appendChild(lastModifiedBy);
        core.appendChild(lastModifiedDate);
        root.appendChild(core);

        return root;
    }

    public Element writeProject(Project project) {

        // Project
        Element projectE=doc.createElement("project");
        projectE.setAttribute("version",currentVersion);
        projectE.setAttribute("name",project.getName());

        Element idsInfoE=doc.createElement("idsInfo");
        // The reader sizes its id tables from these counters, so every stored id must be below its
        // class's counter.
        idsInfoE.setAttribute("maxNodeId", String.valueOf(Node.getAUTOID()));
        idsInfoE.setAttribute("maxEdgeId", String.valueOf(Edge.getAUTOID()));
        idsInfoE.setAttribute("maxSpaceId", String.valueOf(Space.getAUTOID()));

        Element workspacesE=doc.createElement("workspaces");
        for(Workspace w:project.getWorkspaces()){
            workspacesE.appendChild(writeWorkSpace(w));
            // One step per workspace, the +1 per workspace in the count.
            ProgressManager.incTaskProgress(progressTask);
        }

        projectE.appendChild(idsInfoE);
        projectE.appendChild(workspacesE);

        return projectE;
    }

    public Element writeWorkSpace(Workspace workspace) {

        Element workspaceE=doc.createElement("workspace");
        workspaceE.setAttribute("version", currentVersion);
        workspaceE.setAttribute("id",String.valueOf(workspace.getId()));
        workspaceE.setAttribute("name", workspace.getName());
        // The workspace must have a current space, because its id is dereferenced here; the reader
        // resolves the id back through its space table.
        workspaceE.setAttribute("currentSpace", String.valueOf(workspace.getCurrentSpace().getId()));

        // Attributes
        Element managerE=workspace.getAttributeManager().writeXML(doc);
        // Stamped with the version so that the reader's attributes[@version] XPath finds it.
        managerE.setAttribute("version", currentVersion);
        workspaceE.appendChild(managerE);

        // Nodes
        Element nodes=doc.createElement("nodes");
        for(Node n:workspace.getNodes()){

            Element nodeE=doc.createElement("node");
            nodeE.setAttribute("version",currentVersion);
            nodeE.setAttribute("id",""+n.getId());
            nodeE.setAttribute("x", String.valueOf(n.getX()));
            nodeE.setAttribute("y", String.valueOf(n.getY()));
            nodeE.setAttribute("z", String.valueOf(n.getZ()));
            // String.valueOf turns a null label into the text null.
            nodeE.setAttribute("label", String.valueOf(n.getLabel()));
            nodeE.setAttribute("r", String.valueOf(n.getR()));
            nodeE.setAttribute("g", String.valueOf(n.getG()));
            nodeE.setAttribute("b", String.valueOf(n.getB()));
            nodeE.setAttribute("size", String.valueOf(n.getSize()));

            //Attributes
            Element attrE=n.getAttributes().writeXML(doc);
            nodeE.appendChild(attrE);

            nodes.appendChild(nodeE);
            ProgressManager.incTaskProgress(progressTask);
        }

        // Edges
        Element edges=doc.createElement("edges");
        for(Edge e:workspace.getEdges()){

            Element edgeE=doc.createElement("edge");
            edgeE.setAttribute("version", currentVersion);
            edgeE.setAttribute("id",String.valueOf(e.getId()));
            // Only node ids are stored; the reader rebuilds the links from its node table.
            edgeE.setAttribute("from",""+e.getNodeFrom().getId());
            edgeE.setAttribute("to",""+e.getNodeTo().getId());
            edgeE.setAttribute("cardinal",String.valueOf(e.getCardinal()));

            edges.appendChild(edgeE);
            ProgressManager.incTaskProgress(progressTask);
        }

        // Trash Space
        Element trashSpace=doc.createElement("trashSpace");
        // The trash space is written like any other space, but under trashSpace instead of spaces.
        trashSpace.appendChild(writeSpace(workspace.getTrashSpace()));

        // Other Spaces
        Element spacesE=doc.createElement("spaces");
        for(Space s:workspace.getSpaces()){
            spacesE.appendChild(writeSpace(s));
            ProgressManager.incTaskProgress(progressTask);
        }

        workspaceE.appendChild(nodes);
        workspaceE.appendChild(edges);
        workspaceE.appendChild(trashSpace);
        workspaceE.appendChild(spacesE);

        return workspaceE;
    }

    /**
     * Writes a space's id, its optional father id, its camera and the ids of its nodes and edges;
     * the full node and edge data stays in the workspace.
     */
    public Element writeSpace(Space space) {

        Element spaceE=doc.createElement("space");
        spaceE.setAttribute("version", currentVersion);
        spaceE.setAttribute("id", String.valueOf(space.getId()));
        spaceE.setAttribute("name", space.getName());

        // Left out for a root space; the reader treats the resulting empty attribute as no father.
        if(space.getFather()!=null) {
            spaceE.setAttribute("father",String.valueOf(space.getFather().getId()));
        }

        Element cameraLocation=doc.createElement("cameraLocation");
        // A space with no camera vector stores 0, 0, 0, so the reader always finds x, y and z.
        if(space.getCameraLocation()!=null){
            cameraLocation.setAttribute("x",String.valueOf(space.getCameraLocation()[0]));
            cameraLocation.setAttribute("y",String.valueOf(space.getCameraLocation()[1]));
            cameraLocation.setAttribute("z",String.valueOf(space.getCameraLocation()[2]));
        }else{
            cameraLocation.setAttribute("x",String.valueOf(0));
            cameraLocation.setAttribute("y",String.valueOf(0));
            cameraLocation.setAttribute("z", String.valueOf(0));
        }

        Element cameraTarget=doc.createElement("cameraTarget");
        if(space.getCameraTarget()!=null) {
            cameraTarget.setAttribute("x",String.valueOf(space.getCameraTarget()[0]));
            cameraTarget.setAttribute("y",String.valueOf(space.getCameraTarget()[1]));
            cameraTarget.setAttribute("z",String.valueOf(space.getCameraTarget()[2]));
        }else{
            cameraTarget.setAttribute("x",String.valueOf(0));
            cameraTarget.setAttribute("y",String.valueOf(0));
            cameraTarget.setAttribute("z", String.valueOf(0));
        }

        Element nodesE=doc.createElement("nodes");
        // A group's lists are its children's: written again, they would be read into the group.
        for(Node n:space.isGroup() ? Collections.<Node>emptyList() : space.getNodes()){
            Element nodeE=doc.createElement("node");
            nodeE.setAttribute("version", currentVersion);
            nodeE.setAttribute("id",""+(n.getId()));
            nodesE.appendChild(nodeE);
            // One step per listed node or edge, matching the count of a non-group space.
            ProgressManager.incTaskProgress(progressTask);
        }

        Element edgesE=doc.createElement("edges");
        for(Edge e:space.isGroup() ? Collections.<Edge>emptyList() : space.getEdges()){
            Element edgeE=doc.createElement("edge");
            edgeE.setAttribute("version", currentVersion);
            edgeE.setAttribute("id",String.valueOf(e.getId()));
            edgesE.appendChild(edgeE);
            ProgressManager.incTaskProgress(progressTask);
        }

        // The children go in as nodes, edges, camera location and camera target; the reader finds
        // each by name, not by position.
        spaceE.appendChild(nodesE);
        spaceE.appendChild(edgesE);
        spaceE.appendChild(cameraLocation);
        spaceE.appendChild(cameraTarget);

        return spaceE;
    }
    

    public void setProgressTask(ProgressManager.ProgressTask progressTask){
        this.progressTask=progressTask;
    }

}
