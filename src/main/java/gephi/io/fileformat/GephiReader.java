/*
 * Rebuilds a Project from a DOM tree laid out the way GephiWriter emits it, keeping only elements
 * whose version attribute equals currentVersion. readEverything raises the progress maximum in
 * readCore, then readProject reads each workspace through readWorkSpace, which calls readSpace for
 * every space. The id-indexed arrays are shared state across the whole read: readWorkSpace fills
 * the node and edge tables, readSpace resolves ids through them and registers each space, and
 * readProject finally links each space to its father. Because of this, within a workspace the
 * nodes must be read before the edges, and both before the spaces.
 */
package gephi.io.fileformat;

import gephi.data.Project;
import gephi.data.Space;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeManager;
import gephi.data.attributes.AttributeRow;
import gephi.data.attributes.IndexedAttributeManager;
import gephi.data.graph.Edge;
import gephi.data.graph.EdgeContext;
import gephi.data.graph.Node;
import gephi.data.graph.NodeContext;
import gephi.utils.progress.ProgressManager;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GephiReader {

    private String currentVersion="1.0";
    /**
     * Lookup tables indexed by id and shared by every workspace of one read; readProject sizes
     * them from idsInfo, they fill as objects are parsed, and later steps that know an object only
     * by its id consult them.
     */
    private Node[] nodeIdTab;
    private Edge[] edgeIdTab;
    private Space[] spaceIdTab;
    /**
     * Indexed by child space id; each entry pairs a space that had a father attribute with its
     * father's id, held until readProject can link them once every space exists.
     */
    private SpacePlusId[] fathersIdTab;
    /**
     * setProgressTask must be called before readEverything, because readCore dereferences this
     * field directly.
     */
    private ProgressManager.ProgressTask progressTask;

    /**
     * root is the gephiFile element; the progress maximum is raised before the task starts, then
     * the single project child with the current version is parsed.
     */
    public Project readEverything(Element root) throws Exception {
        
        XPathFactory factory=XPathFactory.newInstance();
        XPath xpath=factory.newXPath();

        readCore(xpath, root);

        // update progress
        ProgressManager.startTask(progressTask);
        ProgressManager.setTaskNote(progressTask, "Ouverture du projet");

        // Only a project child whose version equals currentVersion matches; with none, evaluate
        // returns null and readProject throws a NullPointerException on it.
        XPathExpression exp=xpath.compile("./project[@version=\""+currentVersion+"\"]");
        Element projectE=(Element)exp.evaluate(root, XPathConstants.NODE);
        return readProject(xpath, projectE);
    }

    /**
     * Adds the core element's tasks count, the total the writer computed, to the task's current
     * maximum; for example, max 10 and tasks 250 give 260.
     */
    public void readCore(XPath xpath, Element root) throws Exception {
        XPathExpression exp=xpath.compile("./core[@version=\""+currentVersion+"\"]");
        Element coreE=(Element)exp.evaluate(root, XPathConstants.NODE);

        // update progress
        int max=progressTask.getMax()+Integer.parseInt(coreE.getAttribute("tasks"));
        ProgressManager.setTaskMax(progressTask, max);
    }

    public Project readProject(XPath xpath, Element projectE) throws Exception {
        Project project=new Project();
        project.setName(projectE.getAttribute("name"));

        // Each table length is the counter the writer stored, so every id read later must be below
        // it; a node id equal to maxNodeId, for instance, throws ArrayIndexOutOfBoundsException.
        Element idsInfoE=(Element) projectE.getElementsByTagName("idsInfo").item(0);
        this.nodeIdTab=new Node[Integer.parseInt(idsInfoE.getAttribute("maxNodeId"))];
        this.edgeIdTab=new Edge[Integer.parseInt(idsInfoE.getAttribute("maxEdgeId"))];
        int spaceMaxId=Integer.parseInt(idsInfoE.getAttribute("maxSpaceId"));
        // Space.setId does not move the space counter: keep new ids above the ones read here.
        Space.setAUTOID(Math.max(Space.getAUTOID(), spaceMaxId));
        this.spaceIdTab=new Space[spaceMaxId];
        this.fathersIdTab=new SpacePlusId[spaceMaxId];

        // The leading // searches the whole document, not only the children of projectE, for
        // workspaces of the current version.
        XPathExpression exp=xpath.compile("//workspace[@version=\""+currentVersion+"\"]");
        NodeList workSpaceList=(NodeList)exp.evaluate(projectE, XPathConstants.NODESET);

        for(int i=0; i<workSpaceList.getLength();i++) {
            Element workspaceE=(Element)workSpaceList.item(i);
            project.addWorkspace(readWorkSpace(xpath, workspaceE));
        }

        // Father
        for(int i=0;i<fathersIdTab.length;i++){
            SpacePlusId spid=null;
            if((spid=fathersIdTab[i])!=null){
                Space father=spaceIdTab[spid.id];
                spid.space.setFather(father);
                father.addChild(spid.space);
            }
        }

        return project;
    }

    /**
     * The nodes fill nodeIdTab before the edges look up their ends, and both tables are filled
     * before readSpace resolves a space's node and edge ids.
     */
    public Workspace readWorkSpace(XPath xpath, Element workspaceE) throws Exception {
        Workspace workspace=new Workspace();
        workspace.setId(Integer.parseInt(workspaceE.getAttribute("id")));
        workspace.setName(workspaceE.getAttribute("name"));

        // Selects the attributes element that has a NODE attributeClass child; the .. step climbs
        // back from that child to its parent.
        XPathExpression exp=xpath.compile("./attributes[@version=\""+currentVersion+"\"]/attributeClass[@identity=\"NODE\"]/..");
        Element attributeManagerE=(Element)exp.evaluate(workspaceE, XPathConstants.NODE);

        AttributeManager attributeManager=new IndexedAttributeManager();
        attributeManager.readXML(attributeManagerE);
        
        exp=xpath.compile("./nodes/node[@version=\""+currentVersion+"\"]");
        NodeList nodeList=(NodeList)exp.evaluate(workspaceE, XPathConstants.NODESET);

        for(int i=0; i<nodeList.getLength();i++) {
            Element nodeE=(Element)nodeList.item(i);
            Node nodeO=new Node(Float.parseFloat(nodeE.getAttribute("x")), Float.parseFloat(nodeE.getAttribute("y")), Float.parseFloat(nodeE.getAttribute("z")), nodeE.getAttribute("label"));
            nodeO.setColor(Float.parseFloat(nodeE.getAttribute("r")), Float.parseFloat(nodeE.getAttribute("g")), Float.parseFloat(nodeE.getAttribute("b")));
            // text is filled from the label passed to the constructor; the file stores no separate
            // value for it.
            nodeO.text=nodeO.getLabel();

            nodeO.size=Float.parseFloat(nodeE.getAttribute("size"));

            // Node and context point at each other; readSpace sets the context's space later.
            nodeO.setNodeContext(new NodeContext());
            nodeO.getNodeContext().setNode(nodeO);

            int id=Integer.parseInt(nodeE.getAttribute("id"));
            nodeO.setId(id);

            // Attributes
            Element attrE=(Element)nodeE.getElementsByTagName("attributeValues").item(0);
            AttributeRow row=new AttributeRow(attributeManager.getNodeClass(),nodeO, attrE);
            nodeO.setAttributes(row);


            workspace.getNodes().add(nodeO);

            // Stored under its own id, not its list position, so that edges and spaces can refer
            // to it.
            nodeIdTab[id]=nodeO;
            ProgressManager.incTaskProgress(progressTask);
        }
        // Runs after the loop, so the node class receives this workspace's full node list.
        attributeManager.getNodeClass().setAttribuableList(workspace.getNodes());
        workspace.setAttributeManager(attributeManager);

        exp=xpath.compile("./edges/edge[@version=\""+currentVersion+"\"]");
        NodeList edgeList=(NodeList)exp.evaluate(workspaceE, XPathConstants.NODESET);

        for(int i=0; i<edgeList.getLength();i++) {
            Element edgeE=(Element)edgeList.item(i);
            // from and to must be ids of nodes already read, in this workspace or an earlier one,
            // since the table is shared.
            Node nodeFrom=nodeIdTab[Integer.parseInt(edgeE.getAttribute("from"))];
            Node nodeTo=nodeIdTab[Integer.parseInt(edgeE.getAttribute("to"))];
            Edge edgeO=new Edge(nodeFrom,nodeTo);
            edgeO.setCardinal(Float.parseFloat(edgeE.getAttribute("cardinal")));

            int id=Integer.parseInt(edgeE.getAttribute("id"));
            edgeO.setId(id);
            // The end nodes' adjacency lists are not touched here; readSpace fills them from each
            // space's edge list.
            edgeO.setEdgeContext(new EdgeContext());

            workspace.getEdges().add(edgeO);
            edgeIdTab[id]=edgeO;

            ProgressManager.incTaskProgress(progressTask);
        }

        exp=xpath.compile("./spaces/space[@version=\""+currentVersion+"\"]");
        NodeList spaceList=(NodeList)exp.evaluate(workspaceE, XPathConstants.NODESET);

        for(int i=0; i<spaceList.getLength();i++) {
            Element spaceE=(Element)spaceList.item(i);
            workspace.getSpaces().add(readSpace(xpath,spaceE));
        }

        // The trash space also goes through readSpace, so it lands in spaceIdTab and can serve as
        // a father or as the current space.
        exp=xpath.compile("./trashSpace/space[@version=\""+currentVersion+"\"]");
        Element trashE=(Element)exp.evaluate(workspaceE, XPathConstants.NODE);
        workspace.setTrashSpace(readSpace(xpath,trashE));
        // The lookup runs after this workspace's spaces are read, so currentSpace may name any of
        // them or the trash space.
        workspace.setCurrentSpace(spaceIdTab[Integer.parseInt(workspaceE.getAttribute("currentSpace"))]);

        // One step per workspace, matching the extra task the writer counts for each workspace.
        ProgressManager.incTaskProgress(progressTask);
        return workspace;
    }

    /**
     * Resolves node and edge ids through tables that readWorkSpace has already filled, so it must
     * run after them; the space registers itself in spaceIdTab only at the end.
     */
    public Space readSpace(XPath xpath, Element spaceE) throws Exception {
        Space space=new Space();
        space.setId(Integer.parseInt(spaceE.getAttribute("id")));
        space.setName(spaceE.getAttribute("name"));

        // Will be handled later
        String fatherA=spaceE.getAttribute("father");
        if(!"".equals(fatherA)) {
            SpacePlusId spid=new SpacePlusId();
            spid.id=Integer.parseInt(fatherA);
            spid.space=space;
            fathersIdTab[space.getId()]=spid;
        }

        // Edges
        XPathExpression exp=xpath.compile("./edges/edge[@version=\""+currentVersion+"\"]");
        NodeList eisList=(NodeList)exp.evaluate(spaceE, XPathConstants.NODESET);
        for(int i=0; i<eisList.getLength();i++) {
            Element eisE=(Element)eisList.item(i);
            Edge edgeO=edgeIdTab[Integer.parseInt(eisE.getAttribute("id"))];
            space.getEdges().add(edgeO);
            // Each edge enters its end nodes' out and in lists here, once for every space that
            // lists it.
            Node nodeFrom=edgeO.getNodeFrom();
            Node nodeTo=edgeO.getNodeTo();
            nodeFrom.getEdgesOut().add(edgeO);
            nodeTo.getEdgesIn().add(edgeO);
            
            ProgressManager.incTaskProgress(progressTask);
        }

        // Nodes
        exp=xpath.compile("./nodes/node[@version=\""+currentVersion+"\"]");
        NodeList nisList=(NodeList)exp.evaluate(spaceE, XPathConstants.NODESET);
        for(int i=0; i<nisList.getLength();i++) {
            Element nisE=(Element)nisList.item(i);
            Node nodeO=nodeIdTab[Integer.parseInt(nisE.getAttribute("id"))];
            space.getNodes().add(nodeO);

            nodeO.getNodeContext().setSpace(space);
            nodeO.getNodeContext().initSpaceEnvironment();
            
            ProgressManager.incTaskProgress(progressTask);
        }

        // getElementsByTagName searches all descendants and uses the first match, giving x, y and
        // z as a three-element array.
        Element cameraTargetE=(Element)spaceE.getElementsByTagName("cameraTarget").item(0);
        space.setCameraTarget(new float[]{Float.parseFloat(cameraTargetE.getAttribute("x")), Float.parseFloat(cameraTargetE.getAttribute("y")), Float.parseFloat(cameraTargetE.getAttribute("z"))});
        Element cameraLocationE=(Element)spaceE.getElementsByTagName("cameraLocation").item(0);
        space.setCameraLocation(new float[]{Float.parseFloat(cameraLocationE.getAttribute("x")), Float.parseFloat(cameraLocationE.getAttribute("y")), Float.parseFloat(cameraLocationE.getAttribute("z"))});

        // Registered only after the whole space is built, so the currentSpace and father lookups
        // find it once readSpace has returned.
        spaceIdTab[space.getId()]=space;

        ProgressManager.incTaskProgress(progressTask);
        return space;
    }

    /**
     * A pending father link: the child space and its father's id, resolved in readProject.
     */
    private class SpacePlusId{
        private Space space;
        private int id;
    }

    public void setProgressTask(ProgressManager.ProgressTask progressTask){
        this.progressTask=progressTask;
    }

}
