package dialogs;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

/**
 * Represents a list on a Popup. 
 */
public class PopupList extends JPanel implements PopupListAPI
{
    /**
     * The list belonging to this panel
     */
    protected JList list;
    
    /** Remembers the size of the list and uses it next time */
    SizeRestorerAPI restorer;
    
    /** The number of items to display in the list */
    private int visibleCount;
    
    /** The title of the panel */
    protected JLabel title;
    
    private JScrollPane scrollPane;

    /**
     * Default constructor, using a list with 8 visible entries.
     */
    public PopupList()
    {        
        this(8);
    }

    /**
     * Constructs PopupList with the supplied parameters.
     *
     * @param visibleCount the number of list entries to show (8, 4, etc).
     * Cannot be zero or negative.
     */
    public PopupList(int visibleCount)
    {
        // init() must run first, because setLayout() adds title and scrollPane, which are null
        // until init() creates them.
        init(visibleCount);
        setLayout();
    }

    /**
     * Sets the labels displayed in the list.
     *
     * @param items a list of strings, cannot be null
     */
    public void setList(List<String> items)
    {
        // DefaultComboBoxModel also implements ListModel, so it can back the JList.
        DefaultComboBoxModel model = new DefaultComboBoxModel<>();

        for( String item : items )
        {
            model.addElement(item);
        }

        list.setModel(model);
        
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Shows at most visibleCount rows, and fewer for short lists. With 8, three items give 3
        // rows and twenty items give 8 rows with scrolling. An empty list gives 0 rows.
        list.setVisibleRowCount(items.size() < visibleCount ? items.size() : visibleCount);
    }

    /**
     * Initializes this panel.
     */
    private void init(int visibleCount)
    {
        this.visibleCount = visibleCount;
        
        list = new JList<>();
        
        scrollPane = new JScrollPane();
        scrollPane.setViewportView(list);
        
        title = new JLabel("List");

        setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
    }
    
    /**
     * Add a selection listener to the list.
     *
     * @param listener the selection listener
     */
    public void addListSelectionListener(ListSelectionListener listener)
    {
        list.addListSelectionListener(listener);
    }

    /**
     * Add a mouse listener to the list.
     * @param listener the mouse listener
     * @see javax.swing.JComponent#addMouseListener(MouseListener)
     */
    @Override
    public void addMouseListener(MouseListener listener)
    {
        // Listeners go to the inner list, not to the panel, so clicks on the title or the border
        // are not reported.
        list.addMouseListener(listener);
    }

    /**
     * Sets the layout for this panel. <p/> <em>The component must have been
     * initialized before calling this method!</em>
     */
    private void setLayout()
    {
        // Each component is added with wrap, so the title and the list sit on separate rows.
        setLayout(new MigLayout(
                /* Layout Constraints */"",
                /* Column constraints */"1px[grow,fill]1px",
                /* Row constraints */"2px[]2px[grow,fill][grow,fill]2px[]2px"));

         // title bar    
        add(title,"span 2, wrap");

        add(scrollPane,"span 2,wrap");
    }
    
    /**
     * Sets the title of this panel.
     * @param text the title
     */
    public void setTitle(String text)
    {
        title.setText(text);
    }
    
    /**
     * Returns the selected index 
     * @return the selected index
     */
    public int getSelectedIndex()
    {
        // JList returns -1 when nothing is selected.
        return list.getSelectedIndex();
    }
    
    /**
     * Hides the popup menu containing this panel and all popup menus leading up to it.
     */
    public void hideMenu()
    {
        Container container = getParent();
        
        // Walks outward through nested submenus. A popup opened by a JMenu has that menu's parent
        // as the next popup. The walk stops after hiding the first popup not opened by a JMenu, or
        // when the parent is not a popup.
        while( container instanceof JPopupMenu )
        {
            JPopupMenu menu = (JPopupMenu) container;
            
            menu.setVisible(false);
            
            if( menu.getInvoker() instanceof JMenu )
            {
                JMenu topMenu = (JMenu) menu.getInvoker();
                container = topMenu.getParent();
            }
            else
            {
                break;
            }
        }
    }
}
