/*
 * Singleton that registers the user filter classes, turns each one annotated with DeclaredFilter
 * into a localized menu item, and builds filters reflectively. It checks whether a menu filter may
 * be placed under an existing filter by comparing the input type read from generic signatures,
 * together with an exclusion string from ParameterType. It also builds the column chooser for
 * parameter-dependent filters, which hands the chosen column to the FilterController.
 */
package gephi.filters;

import gephi.Application;
import gephi.controller.desktop.FilterController;
import gephi.data.Workspace;
import gephi.data.attributes.AttributeClass;
import gephi.data.attributes.AttributeColumn;
import gephi.data.attributes.AttributeOrigin;
import gephi.filters.user.AveragePartition;
import gephi.filters.user.BinaryPartition;
import gephi.filters.user.ClusterByParameter;
import gephi.filters.user.ColorClusters;
import gephi.filters.user.ColorEachCluster;
import gephi.filters.user.GeneralClusteringSetInfo;
import gephi.filters.user.GeneralNodeSetInfo;
import gephi.filters.user.GeneralValueListInfo;
import gephi.filters.user.OrderByInDegree;
import gephi.filters.user.OrderByOutDegree;
import gephi.filters.user.OrderByParameter;
import gephi.filters.user.OrderBySize;
import gephi.filters.user.OrderByTotalDegree;
import gephi.filters.user.PaintAllColors;
import gephi.filters.user.PaintAllSize;
import gephi.filters.user.PaintGradient;
import gephi.filters.user.SizeEachCluster;
import gephi.filters.user.SizeGradient;
import gephi.filters.user.TotalPartition;
import gephi.filters.user.ViewDistribution;
import gephi.filters.user.ViewRepartition;
import gephi.ui.IconLoader;
import gephi.ui.UserPreferences;
import gephi.ui.filter.FilterBox;
import gephi.ui.mainframe.MainFrame;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class FilterFactory{

	/**
	 * Menu entry that remembers which filter class it creates; the key is used both as the locale
	 * key for its text and as the icon resource name.
	 */
	public class JMenuItemFilter extends JMenuItem{
		private String category;
		private String key;
		private Class<?> filterClass;
		private ActionListener filterAction;
		private ImageIcon icon;

		public JMenuItemFilter(String key, String category, Class<?> filterClass){
			UserPreferences prefs = Application.instance.getUserPreferences();
			this.category = category;
			this.key = key;
			this.filterClass = filterClass;
			this.icon = IconLoader.getInstance().getIconResourcePNG(key);
			setText(prefs.getStringLocale(this.key));
		}

		/**
		 * Replaces the previous listener instead of adding another one, so calling this again
		 * never runs two actions on one click.
		 */
		public void setActionListener(ActionListener al){
			if(filterAction != null)
				removeActionListener(filterAction);
			addActionListener(al);
			filterAction = al;
		}

		public String getCategory() {
			return category;
		}

		public Class<?> getFilterClass() {
			return filterClass;
		}

		public ImageIcon getIcon(){
			return icon;
		}
	}

	private static FilterFactory instance;
	/**
	 * The array size must match the 21 assignments below, because the loop reads every slot and a
	 * null slot would throw.
	 */
	private Class<?> userFilters[] = new Class[21];
	private List<JMenuItemFilter> menuItems;
	private FilterController filterController;

	public static synchronized FilterFactory getInstance() {
		if (instance == null) {
			instance = new FilterFactory();
		}
		return instance;
	}

	private FilterFactory() {
		userFilters[0] = ClusterByParameter.class;
		userFilters[1] = OrderByParameter.class;
		userFilters[2] = TotalPartition.class;
		userFilters[3] = AveragePartition.class;
		userFilters[4] = PaintGradient.class;
		userFilters[5] = GeneralValueListInfo.class;
		userFilters[6] = OrderBySize.class;
		userFilters[7] = OrderByTotalDegree.class;
		userFilters[8] = OrderByInDegree.class;
		userFilters[9] = OrderByOutDegree.class;
		userFilters[10] = BinaryPartition.class;
		userFilters[11] = GeneralNodeSetInfo.class;
		userFilters[12] = PaintAllColors.class;
		userFilters[13] = PaintAllSize.class;
		userFilters[14] = ColorClusters.class;
		userFilters[15] = ColorEachCluster.class;
		userFilters[16] = ViewDistribution.class;
		userFilters[17] = SizeEachCluster.class;
		userFilters[18] = SizeGradient.class;
		userFilters[19] = ViewRepartition.class;
		userFilters[20] = GeneralClusteringSetInfo.class;

		menuItems = new ArrayList<JMenuItemFilter>();
		for(Class<?> c : userFilters) {
			// Classes without DeclaredFilter stay registered but get no menu item.
			if(c.isAnnotationPresent(DeclaredFilter.class)) {
				DeclaredFilter ann = c.getAnnotation(DeclaredFilter.class);
				JMenuItemFilter jmf = new JMenuItemFilter(ann.name(), ann.category(), c);
				menuItems.add(jmf);
			}
		}

		filterController = MainFrame.getInstance().getFilterController();
	}

	/**
	 * Builds a combo of the node columns a parameter-dependent filter can use, plus an OK button
	 * that creates that filter under father for the chosen column.
	 */
	public JPanel getDependentPropertyUI(final Class<?> filterClass, final Filter<?,?> father, final FilterBox uiBox) {
		ParameterType ann = filterClass.getAnnotation(ParameterType.class);
		String exclude = "";
		if(ann != null)
			exclude = ann.exclude();
		
		Workspace env = Application.instance.getWorkspaceController().getCurrentWorkspace();
		AttributeClass attributeClass = env.getAttributeManager().getNodeClass();
		
		// The leading blank item is the "no choice" state that keeps OK disabled.
		final JComboBox parametersCombo = new JComboBox();
		parametersCombo.addItem("");
		final JButton okBtn = new JButton("OK");
		okBtn.setEnabled(false);

		for(AttributeColumn entry : attributeClass.getColumnsList()) {
			// PROPERTY columns are never offered, and any other column is dropped when its type
			// name occurs as a substring of the exclude string.
			if(entry.getAttributeOrigin() != AttributeOrigin.PROPERTY) {
				String className = entry.getAttributeType().toString();

				if(!exclude.contains(className))
					parametersCombo.addItem(entry);
			}
		}
		parametersCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(parametersCombo.getSelectedItem() != "")
					okBtn.setEnabled(true);
				else
					okBtn.setEnabled(false);
			}
		});

		// The cast is safe at this point because OK is enabled only when a column, not the blank
		// item, is selected.
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterController.createParameterDependentFilter(filterClass,father,(AttributeColumn)parametersCombo.getSelectedItem(), uiBox);
			}
		});

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(parametersCombo,BorderLayout.CENTER);
		panel.add(okBtn,BorderLayout.EAST);
		return panel;
	}

	/**
	 * Creates a filter of filterClass through its no-argument constructor and, when father is
	 * given, puts it at the given position under father. Any failure prints the stack trace and
	 * returns null.
	 */
	public Filter<?, ?> createFilter(Class<?> filterClass, Filter father, int position) {
		try {
			Filter filter = (Filter) filterClass.newInstance();

			filter.setPosition(position);

			if(father != null) {
				filter.father = father;
				Filter oldChild;
				// A filter already at this position is replaced. If it had one child, that child
				// moves under the new filter; if it had more than one, those children are detached
				// and dropped.
				if((oldChild = father.getChildAtPosition(position)) != null)
				{
					if(oldChild.getChildsCount() > 1)
					{
						while(oldChild.hasChild())
						{
							oldChild.removeChild(oldChild.nextChild());
						}
					}
					else if(oldChild.getChildsCount() > 0)
					{
						Filter oc = oldChild.nextChild();
						filter.addChild(oc);
						oc.father = filter;
					}
					father.removeChild(oldChild);
				}
				father.addChild(filter);
			}
			return filter;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A menu filter fits when its input type suits filter's output and, for a dependent filter,
	 * when the type of its node column is not named in the menu filter's exclude string.
	 */
	public boolean isMenuCompatible(JMenuItemFilter menu, Filter<?,?> filter) {
		if(filter.isChildCompatible(getInputType(menu.filterClass))) {
			String exclude;
			if((exclude = getFilterParameterDependentExcludeString(menu.filterClass)) != null && DependentFilter.class.isAssignableFrom(filter.getClass()) &&
							exclude.contains(((DependentFilter)filter).getNodeParameter().getAttributeType().toString()))
				return false;

			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when the class has no ParameterType annotation, which isMenuCompatible uses to
	 * skip the exclusion check.
	 */
	public String getFilterParameterDependentExcludeString(Class<?> filterClass)
	{
		ParameterType ann = filterClass.getAnnotation(ParameterType.class);
		if(ann == null)
			return null;
		return ann.exclude();
	}

	/**
	 * Climbs the superclass chain until it reaches an abstract class. The last concrete class's
	 * generic superclass then holds the input type as its first type argument. For a class that
	 * extends an abstract Filter<NodeSet, NodeSet>, this gives NodeSet.
	 */
	private Class<?> getInputType(Class<?> filterClass){
		try {
			Class<?> filterChildClass = null;
			Class<?> superC = filterClass;
			// An abstract filterClass leaves filterChildClass null, so the next step throws and
			// the method prints the error and returns null.
			while (!Modifier.isAbstract(superC.getModifiers())){
				filterChildClass = superC;
				superC = superC.getSuperclass();
			}
			ParameterizedType parameterizedType =
				(ParameterizedType) filterChildClass.getGenericSuperclass();

			Type inputType = parameterizedType.getActualTypeArguments()[0];
			
			// Throws, and so returns null, when the type argument is itself generic or a type
			// variable rather than a plain class.
			return (Class<?>) inputType;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public List<JMenuItemFilter> getMenuItems(){
		return menuItems;
	}

	public void setFilterController(FilterController filterController) {
		this.filterController = filterController;
	}
}
