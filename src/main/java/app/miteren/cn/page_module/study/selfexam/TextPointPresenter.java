/*
 * loadCatalog parses the catalog response, shows its products, turns the nested catalog into
 * CourseChapterItem nodes in catalogItems and hands TreeBuilder's result, kept in flatItems, to
 * the view. loadChildren fetches the children of one node in the view's list, builds them under
 * that node and inserts them right after it. addToCart, openBuyPage and loadSubject serve the rest
 * of the screen. Every callback runs on the main thread and reads the view field, so attachView
 * must come first; failed requests print the trace and report a network error to the view.
 */
package app.miteren.cn.page_module.study.selfexam;

import android.support.annotation.NonNull;

import app.miteren.cn.ServerRequests;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.SelfExamNewTextPointBean;
import app.miteren.cn.bean.SelfExamNewTextPointChildrenBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

/**
 * Loads the test-point catalog, its products and subject. Children of a node are loaded on demand.
 * Each request replaces the stored subscription; subscriptions keeps the loads, so detachView
 * cancels them all.
 */
public class TextPointPresenter implements TextPointContract.Presenter {

    private TextPointContract.View2 view;
    private Subscription subscription;
    /**
     * clear, unlike unsubscribe, leaves the composite usable, so the presenter can be attached
     * again and start new requests.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Pre-order node list, rebuilt by each loadCatalog and only used as TreeBuilder's input.
     */
    private List<TreeNode> catalogItems = new ArrayList<>();
    /**
     * The same list instance is cleared, refilled and passed to the view on each catalog load.
     */
    private LinkedList<TreeNode> flatItems = new LinkedList<>();
    Action1 errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.showNetError(view);
        }
    };

    @Override
    public void attachView(@NonNull BaseView view) {
        this.view = (TextPointContract.View2) view;
    }

    @Override
    public void detachView() {
        AppUtils.unsubscribe(subscription);
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void loadCatalog(String typeID, String subjectId) {
        view.showLoading();
        subscription = ApiRequests.getProductCourses(typeID, subjectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> resultResult) {
                        view.hideLoading();
                        SelfExamNewTextPointBean selfExamNewTextPointBean = new Gson().fromJson(resultResult.response().body(), SelfExamNewTextPointBean.class);
                        if (selfExamNewTextPointBean.ResultCode == 0) {
                            if (selfExamNewTextPointBean.Data.Products != null) {
                                view.showProducts(selfExamNewTextPointBean.Data.Products);
                            }

                            if (selfExamNewTextPointBean.Data.Catalog != null) {
                                // Both lists are cleared first so a reload replaces the catalog
                                // instead of appending to it.
                                catalogItems.clear();
                                flatItems.clear();
                                addCatalog(selfExamNewTextPointBean.Data.Catalog);
                                flatItems.addAll(TreeBuilder.buildTreeRoots(catalogItems));
                                view.showCatalog(flatItems);
                            }
                        } else {
                            // Concatenation with an empty string turns a null Message into the
                            // text null.
                            view.showToast(selfExamNewTextPointBean.Message + "");
                            view.showError();
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    /**
     * position indexes tree, the list the view shows; the node there must carry a catalog item as
     * its tag or the cast below throws.
     */
    public void loadChildren(String typeID, String subjectId, final int position, final LinkedList<TreeNode> tree) {
        view.showLoading();
        subscription = ApiRequests.getClassProducts(typeID, subjectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> resultResult) {
                        view.hideLoading();
                        SelfExamNewTextPointChildrenBean selfExamNewTextPointChildrenBean = new Gson().fromJson(resultResult.response().body(), SelfExamNewTextPointChildrenBean.class);
                        if (selfExamNewTextPointChildrenBean.ResultCode == 0) {
                            // Missing or empty children only produce a toast and leave the tree as
                            // it was.
                            if (selfExamNewTextPointChildrenBean.Data != null
                                    && selfExamNewTextPointChildrenBean.Data != null &&
                                    selfExamNewTextPointChildrenBean.Data.size() > 0) {
                                //获取当前节点
                                TreeNode treeNode = tree.get(position);
                                SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog item =
                                        (SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog) treeNode.getTag();
                                item.IsAsynchronousQueryChildren = false;
                                treeNode.setExtra(item);
                                // addChildNodes returns the node it was given, so root is treeNode
                                // itself; only its direct children get inserted into the list,
                                // while deeper nodes stay attached under them. Example: a node at
                                // 3 with children X and Y puts X at 4 and Y at 5 and moves the old
                                // entry 4 to 6; setSelected then marks the tapped node.
                                TreeNode root = addChildNodes(treeNode, selfExamNewTextPointChildrenBean.Data);
                                //将下级节点插入到当前节点之后
                                tree.addAll(position + 1, root.getChildren());
                                //设置当前节点选中
                                root.setSelected(true);
                                //显示测点树状目录
                                view.showCatalog(tree);
                            } else {
                                view.showToast(selfExamNewTextPointChildrenBean.Message + "");
                            }
                        } else {
                            view.showToast(selfExamNewTextPointChildrenBean.Message + "");
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    /**
     * Top-level items are added with 0 and true,true in the trailing arguments, each followed at
     * once by its whole subtree.
     */
    private void addCatalog(List<SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog> result) {
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog item = result.get(i);
                catalogItems.add(new CourseChapterItem(item.Id, item.ParentId, item, 0, false, true, true));
                //添加下一级
                addCatalogNodes(result.get(i).Children, true);
            }
        }
    }

    /**
     * Below the top level the second argument is 1. Only the last child on a chain of last
     * children from a top-level item gets true,true; other children of that chain get true,false,
     * and every node under them false,false. Example: A with children B and C gives B true,false
     * with its subtree false,false, and C true,true with its own children following the same rule.
     */
    private void addCatalogNodes(List<SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog> list
            , boolean isCurrentSibling) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1 && isCurrentSibling) {
                catalogItems.add(new CourseChapterItem(list.get(i).Id, list.get(i).ParentId,
                        list.get(i), 1, false, true, true));
                addCatalogNodes(list.get(i).Children, true);
            } else {
                catalogItems.add(new CourseChapterItem(list.get(i).Id, list.get(i).ParentId,
                        list.get(i), 1, false, isCurrentSibling, false));
                addCatalogNodes(list.get(i).Children, false);
            }
        }
    }

    /**
     * Builds the subtree under parent and returns parent itself, or null for a null list. Each
     * node takes parent.isFinished() as its sixth argument; leaf is true only for the last item
     * when parent is both numbered and finished, and a node is expanded exactly when it is a leaf.
     * Example: three items under a numbered, finished parent make only the third a leaf.
     */
    private TreeNode addChildNodes(TreeNode parent, List<SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog> list) {
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog item = list.get(i);
            boolean leaf;
            TreeNode root;
            if (parent.isNumbered() && parent.isFinished() && i == list.size() - 1) {
                leaf = true;
            } else {
                leaf = false;
            }
            root = new CourseChapterItem(item.Id, item.ParentId, item, 1, false, parent.isFinished(), leaf);
            root.setParent(parent);
            root.setExpanded(leaf);
            if (item.Children != null && item.Children.size() > 0) {
                // The recursive call returns its own argument, so root stays the node just built,
                // now with its children.
                root = addChildNodes(root, item.Children);
            }
            parent.getChildren().add(root);
        }
        return parent;
    }

    public void openBuyPage() {
        // The result is stored but not added to subscriptions, so detachView cancels it only while
        // it is still the latest request.
        subscription = ServerRequests.shareUnlockChapter(view, 6, 2);
    }

    public void addToCart(String productId, int position) {
        view.showLoading();
        // The list position is sent to the server together with the product ID.
        subscription = ApiRequests.addCartProducts(productId, position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> resultResult) {
                        view.hideLoading();
                        CartStatusBean cartStatusBean = new Gson().fromJson(resultResult.response().body(), CartStatusBean.class);
                        if (cartStatusBean.ResultCode == 0) {
                            view.onCartAdded();
                        } else {
                            view.showToast(cartStatusBean.Message + "");
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }

    @Override
    public void loadSubject() {
        view.showLoading();
        subscription = ApiRequests.getExamLevelDetail(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> resultResult) {
                        view.hideLoading();
                        NewSubjectGetBean newSubjectGetBean = new Gson().fromJson(resultResult.response().body(), NewSubjectGetBean.class);
                        // Success needs ResultCode 0 and non-empty Data; anything else, including
                        // a server error code, shows the generic network-check message.
                        if (newSubjectGetBean.ResultCode == 0 && newSubjectGetBean.Data != null && newSubjectGetBean.Data.size() > 0) {
                            view.showSubject(newSubjectGetBean);
                        } else {
                            view.showToast(AppUtils.getString2(R.string.check_net));
                        }
                    }
                }, errorAction);
        subscriptions.add(subscription);
    }
}
